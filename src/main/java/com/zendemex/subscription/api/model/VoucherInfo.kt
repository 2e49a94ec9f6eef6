package com.zendemex.subscription.api.model

/**
 * The subscription's voucher: its code and how many discounted boxes were already shipped.
 */
data class VoucherInfo(
    val code: String,
    val shippedDiscountedBoxes: Int,
) {
    companion object {
        val EMPTY = VoucherInfo("", 0)
    }
}
