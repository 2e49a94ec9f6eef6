package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * Gifts and discounts, applying [voucherCode] ("" for none) when it opens.
 */
class GiftsAndDiscount(voucherCode: String?) : DeepLinkActivityDestination() {
    val voucherCode: String = voucherCode.orEmpty()

    override fun equals(other: Any?): Boolean = other is GiftsAndDiscount && other.voucherCode == voucherCode

    override fun hashCode(): Int = voucherCode.hashCode()

    override fun toString(): String = "GiftsAndDiscount(voucherCode=$voucherCode)"
}
