package com.zendemex.features.seasonal.deeplink

import android.content.Context
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import com.zendemex.features.seasonal.ui.SeasonalActivity

/**
 * Seasonal box links ("seasonal-box?c=VOUCHER"): the seasonal flow for the link's voucher; a link without
 * one is not valid.
 */
class SeasonalPath(
    private val context: Context,
) : BasePath<DeepLinkResult>(
    "seasonal-box",
) {

    override fun resolve(uri: DeepLinkUri, params: Map<String, String>, env: Environment): DeepLinkResult {
        val voucherCode = uri.queryParameter("c")?.trim().orEmpty()
        return DeepLinkResult(SeasonalActivity.newInstance(context, voucherCode), isValid = voucherCode.isNotEmpty())
    }
}
