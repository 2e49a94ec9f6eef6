/*
 * Resolves any of three past deliveries paths to a main-screen intent that opens past deliveries
 * on the profile tab. The incoming URI is the source. Nothing from the link beyond the match is
 * used, and the result is always valid.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.deeplink.model.DeepLink

/**
 * Past deliveries links: open past deliveries over the profile tab.
 */
internal class PastDeliveriesPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "my-account/past-deliveries",
    "past-deliveries",
    "my-deliveries/past",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // The deep link is fixed, so all three patterns land on the same screen.
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = DeepLink.ProfileTab.OpenPastDeliveries,
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
