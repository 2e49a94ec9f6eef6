/*
 * Resolves the explore and discover paths to an intent that selects the explore bottom tab. It
 * goes through createDeepLinkIntent with a tab target rather than a DeepLink model. Parameters and
 * environment are ignored, and the result is always valid.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget

/**
 * Explore links: select the explore tab.
 */
internal class ExplorePath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "explore",
    "discover",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // The whole incoming URI string is passed along as the source.
        val intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = DeepLinkTarget.BottomTab(MainRoute.NavigationTabId.EXPLORE),
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
