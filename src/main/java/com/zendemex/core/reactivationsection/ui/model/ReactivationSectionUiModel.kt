package com.zendemex.core.reactivationsection.ui.model

import com.zendemex.route.ReactivationWebViewRoute

/**
 * The plan a customer would reactivate (from [screenEntryPoint]): its [title] and [description] (meals, servings, first
 * delivery), its [price] (with [discountPrice] when a voucher lowers it), the voucher's banner
 * the reactivate button's text and the voucher link's. [EMPTY] shows no section.
 */
data class ReactivationSectionUiModel(
    val subscriptionId: String,
    val screenEntryPoint: ReactivationWebViewRoute.ScreenEntryPoint,
    val title: String,
    val description: String,
    val price: String,
    val discountPrice: String,
    val perServingText: String,
    val buttonText: String,
    val voucherLinkText: String,
    val discountBannerUiModel: DiscountBannerUiModel,
    val appliedVoucher: AppliedVoucher,
) {
    /** A voucher the reactivation would apply, whether [isValid], and whether it came from a deep link. */
    data class AppliedVoucher(val code: String, val isFromDeepLink: Boolean, val isValid: Boolean) {
        companion object {
            val EMPTY = AppliedVoucher("", isFromDeepLink = false, isValid = false)
        }
    }

    fun hasPromo(): Boolean = discountBannerUiModel != DiscountBannerUiModel.EMPTY

    companion object {
        val EMPTY = ReactivationSectionUiModel(
            subscriptionId = "",
            screenEntryPoint = ReactivationWebViewRoute.ScreenEntryPoint.REACTIVATION_HOME,
            title = "",
            description = "",
            price = "",
            discountPrice = "",
            perServingText = "",
            buttonText = "",
            voucherLinkText = "",
            discountBannerUiModel = DiscountBannerUiModel.EMPTY,
            appliedVoucher = AppliedVoucher.EMPTY,
        )
    }
}
