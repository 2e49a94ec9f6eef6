package com.zendemex.core.pricesummary.domain.model

/**
 * What the price calculation prices: the [products] of a week's order of a subscription.
 */
data class ProductInfoCalculation(
    val subscriptionId: String,
    val week: String,
    val products: List<ProductInfo>,
)
