package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.deeplink.model.DeepLink

/**
 * Gift and offer links: open gifts and discounts over the profile tab, applying the voucher of the "c" (or "voucher") parameter when given.
 */
internal class GiftAndOfferPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
) : BasePath<DeepLinkResult>(
    "account-settings/gifts-and-offers",
    "gift-and-offers",
    "gifts-and-offers",
    "vouchers",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        val voucherCode = uri.queryParameter("c") ?: uri.queryParameter("voucher")
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = DeepLink.ProfileTab.OpenGiftsAndOffers(voucherCode),
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
