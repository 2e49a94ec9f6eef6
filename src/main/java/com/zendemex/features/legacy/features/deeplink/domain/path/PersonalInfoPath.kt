/*
 * Resolves three personal info paths to a screen target built with createDeepLinkIntent. The
 * target pairs PersonalInfoRoute with the profile tab as the current tab, rather than using a
 * DeepLink model. No parameters are read, and the result is always valid.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.MainRoute
import com.zendemex.route.PersonalInfoRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget

/**
 * Personal info links: open personal info over the profile tab.
 */
internal class PersonalInfoPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "account-settings/personal-info",
    "personal-info",
    "settings/personal-info",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // The route is a single object, so nothing from the link is passed to the screen.
        val intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = DeepLinkTarget.Screen(PersonalInfoRoute, MainRoute.NavigationTabId.PROFILE),
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
