package com.zendemex.core.reactivationsection.ui.model

/**
 * The discount a voucher gives the reactivation: [headline] and [description] of its banner, the
 * [urgencyMessage] of its badge and the [voucher] code. [EMPTY]: no discount.
 */
data class DiscountBannerUiModel(
    val headline: String,
    val description: String,
    val urgencyMessage: String,
    val voucher: String,
) {
    companion object {
        val EMPTY = DiscountBannerUiModel("", "", "", "")
    }
}
