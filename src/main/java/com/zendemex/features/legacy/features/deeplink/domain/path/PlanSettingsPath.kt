/*
 * Resolves four plan settings paths, including the subscription settings alias, to a main-screen
 * intent for plan settings. The profile tab id is given to the deep link itself. No parameters are
 * read, and every match is valid.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLink

/**
 * Plan settings links: open plan settings over the profile tab.
 */
internal class PlanSettingsPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "account-settings/plan-settings",
    "account-settings/subscription-settings",
    "plan-settings",
    "settings/plan",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // The tab id is passed explicitly as an argument of OpenPlanSettings.
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = DeepLink.ProfileTab.OpenPlanSettings(MainRoute.NavigationTabId.PROFILE),
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
