package com.zendemex.features.legacy.features.deeplink.domain.path

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.route.deeplink.model.DeepLink

/**
 * Shop links: open the shop tab, on the product the link names (its last segment, else its query,
 * e.g. "shop?plan=family") or on the shop's landing screen. A box voucher in "c" is kept for the
 * purchase.
 */
class ShopPath(
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
    private val voucherProcessor: VoucherProcessor,
) : BasePath<DeepLinkResult>(
    "shop",
    "shop/:productQueryKey",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        uri.queryParameter("c")?.let { voucherProcessor(voucherCode = it, isBoxVoucher = true) }
        val productQueryKey = params["productQueryKey"]
            ?: uri.query()?.takeIf { q -> q.isNotBlank() && q.split("&").any { it.substringBefore("=") != "c" } }
        val intent = deeplinkIntentFactory.createMainIntent(
            deepLink = DeepLink.ShopTab.OpenShop(productQueryKey),
            source = uri.toString(),
        )
        return DeepLinkResult(intent, isValid = true)
    }
}
