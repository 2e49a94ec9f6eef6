/*
 * Resolves the two getting started paths to a main-screen intent for the getting started deep link
 * on the home tab. No parameters are read, and every match is reported valid.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.deeplink.model.DeepLink

/**
 * Getting started links: open the getting started page over the home tab.
 */
internal class GettingStartedPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "getting-started",
    "welcome/getting-started",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // Only the source varies between calls; the target deep link is fixed.
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = DeepLink.HomeTab.OpenGettingStartedWebView,
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
