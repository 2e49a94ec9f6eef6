/*
 * Resolves both cookbook aliases to a bottom-tab target instead of a screen, so the link only
 * switches the main navigation to the explore tab.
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
 * Cookbook links: select the explore (cookbook) tab.
 */
internal class CookbookPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "cookbook",
    "recipes/cookbook",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // BottomTab takes only a tab ID, so no route is opened over it; the URI string is passed
        // as the source.
        val intent = deeplinkIntentFactory.createDeepLinkIntent(
            deepLinkTarget = DeepLinkTarget.BottomTab(MainRoute.NavigationTabId.EXPLORE),
            source = uri.toString(),
        )
        // Always valid, since neither parameters nor environment are read.
        return DeepLinkResult(intent, isValid = true)
    }
}
