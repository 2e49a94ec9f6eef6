/*
 * Registers three path patterns with BasePath and turns any matching link into a screen intent for
 * the default login route, without reading its parameters or the environment.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.LoginRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget

/**
 * Login links (e.g. from an email to a signed-out customer): open the login screen, then the profile tab.
 */
internal class AuthPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "login",
    "auth",
    "auth/login",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // The profile tab appears twice: as targetTab in the login route's restart parameter and
        // as the current tab of the target. The full URI string is passed as the source.
        val intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = DeepLinkTarget.Screen(
                route = LoginRoute.Default(LoginRoute.RestartParam(targetTab = MainRoute.NavigationTabId.PROFILE)),
                currentTabId = MainRoute.NavigationTabId.PROFILE,
            ),
            source = uri.toString(),
        )
        // Always valid, since nothing in the link can be missing.
        return DeepLinkResult(intent, isValid = true)
    }
}
