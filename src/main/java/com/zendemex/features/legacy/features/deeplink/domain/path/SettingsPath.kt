/*
 * Resolves the generic account and profile paths to a main-screen intent that opens the profile
 * tab. No parameters are read, and every match is valid.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.deeplink.model.DeepLink

/**
 * Settings links: open the profile tab.
 */
internal class SettingsPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "account-settings",
    "settings",
    "my-account",
    "profile",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // All four aliases share this fixed deep link.
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = DeepLink.ProfileTab.OpenProfile,
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
