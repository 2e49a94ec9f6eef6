/*
 * Resolves passwordless login links to a screen target that finishes the login on the home tab. It
 * gathers every non-empty query parameter into a map for the route. Path parameters are not read.
 * Validity depends only on whether that map has entries.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.FinishPasswordlessLoginRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget

/**
 * Magic (passwordless) login links: finish the login with the link's parameters (its token and the rest); a link without parameters is invalid.
 */
internal class LoginWithMagicLinkPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "login/magic-link",
    "magic-link",
    "passwordless/login",
    "login/passwordless",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // Every query parameter is copied with its value, and empty ones are dropped; e.g.
        // `?token=abc&ref=` yields {token=abc}.
        val magicLinkParams = uri.queryParameterNames()
            .associateWith { uri.queryParameter(it).orEmpty() }
            .filterValues { it.isNotEmpty() }
        val intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = DeepLinkTarget.Screen(
                route = FinishPasswordlessLoginRoute(magicLinkParams),
                currentTabId = MainRoute.NavigationTabId.HOME,
            ),
            source = uri.toString(),
        )
        // The intent is built either way, but with no non-empty parameters the result is marked
        // invalid.
        return DeepLinkResult(intent, isValid = magicLinkParams.isNotEmpty())
    }
}
