package com.zendemex.subscription.api.model

/**
 * The subscribed product's SKU and price per box.
 */
data class BaseProductInfo(
    val sku: String,
    val price: Float,
)
