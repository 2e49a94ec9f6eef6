package com.zendemex.deliverystatusinfo.api.domain.model

/**
 * The box of a week: meals and people, with its price, shipping price and special fee.
 */
data class BoxSpecs(
    val meals: Int,
    val numberOfPeople: Int,
    val price: Float,
    val shippingPrice: Float,
    val specialFee: Float,
)
