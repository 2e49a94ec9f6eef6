package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.deeplink.model.DeepLink

/**
 * Returns from an Adyen payment redirect (3-D Secure, bank page): back to the payment method screen over the profile tab, which reads the result.
 */
internal class RedirectAdyenPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "adyen/redirect",
    "redirect/adyen",
    "checkout/adyen-redirect",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = DeepLink.ProfileTab.OpenPaymentMethod,
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
