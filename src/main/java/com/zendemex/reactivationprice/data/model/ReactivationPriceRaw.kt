package com.zendemex.reactivationprice.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The reactivation price as the backend calculates it: the products' amounts and the shipping's,
 * each before and after the voucher's discount.
 */
@Serializable
data class ReactivationPriceRaw(
    val voucher: String = "",
    val discount: ShippingMoneyRaw,
    val base: ShippingMoneyRaw,
    @SerialName("final") val finalAmount: ShippingMoneyRaw,
    val shipping: ShippingRaw,
)
