/*
 * Matches three aliases of the beta page and resolves each one to a screen intent for
 * EarlyReleasesRoute with the profile tab as the current tab. Parameters and environment are
 * ignored.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.EarlyReleasesRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget

/**
 * Beta program links: open the early-releases (beta) screen over the profile tab.
 */
internal class BetaPagePath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "beta",
    "early-releases",
    "account-settings/beta",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // Positional arguments: route first, then the current tab; the URI string is passed as the
        // source.
        val intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = DeepLinkTarget.Screen(EarlyReleasesRoute, MainRoute.NavigationTabId.PROFILE),
            source = uri.toString(),
        )
        // Never invalid, because nothing in the link is read.
        return DeepLinkResult(intent, isValid = true)
    }
}
