package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.deeplink.model.DeepLink

/**
 * The loyalty link of the home's challenge banner: the main screen opens the customer's loyalty
 * screen (the challenge hub, or the program).
 */
internal class LoyaltyChallengePath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "loyalty-challenge",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = DeepLink.HomeTab.OpenLoyaltyScreen,
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
