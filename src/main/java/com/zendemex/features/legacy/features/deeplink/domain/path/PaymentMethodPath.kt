/*
 * Resolves four payment method paths to a main-screen intent that opens the payment method screen
 * on the profile tab, passing the URI as source. No parameters or environment values are read.
 * Every match is reported valid.
 */
package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.deeplink.model.DeepLink

/**
 * Payment method links: open the payment method screen over the profile tab.
 */
internal class PaymentMethodPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "account-settings/payment-methods",
    "payment-methods",
    "payment-method",
    "settings/payment",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        // The same fixed deep link serves every pattern; only the source string differs.
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = DeepLink.ProfileTab.OpenPaymentMethod,
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
