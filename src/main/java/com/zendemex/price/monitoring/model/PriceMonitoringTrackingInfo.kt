package com.zendemex.price.monitoring.model

/**
 * The prices of a box as the customer saw them. Amounts are in the currency's units as the price
 * calculation returned them; the zip code is encrypted.
 */
data class PriceMonitoringTrackingInfo(
    val productSku: String?,
    val boxPrice: Number?,
    val boxPriceWithDiscount: Number?,
    val shippingPrice: Number?,
    val shippingDiscount: Number?,
    val currency: String?,
    val totalPrice: Number?,
    val totalPriceWithDiscount: Number?,
    val voucher: String?,
    val zipCode: String?,
    val requestId: String?,
    val productPriceId: String?,
    val servingPrice: Number? = null,
    val servingPriceWithDiscount: Number? = null,
)
