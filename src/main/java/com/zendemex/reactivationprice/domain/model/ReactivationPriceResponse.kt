package com.zendemex.reactivationprice.domain.model

/**
 * The price of a reactivation with a voucher, in minor units of [currency]: the box before
 * ([basePrice]) and after ([finalPrice]) the [discount], and the shipping. [EMPTY]: no discounted
 * price.
 */
data class ReactivationPriceResponse(
    val voucher: String,
    val basePrice: Long,
    val discount: Long,
    val finalPrice: Long,
    val shippingPrice: Long,
    val currency: String,
) {
    val hasDiscount: Boolean get() = discount > 0

    companion object {
        val EMPTY = ReactivationPriceResponse("", 0, 0, 0, 0, "")
    }
}
