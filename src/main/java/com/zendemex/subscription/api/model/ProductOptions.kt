package com.zendemex.subscription.api.model

/**
 * One product family ([handle]) with the boxes (product types) a subscription can take in it.
 */
data class ProductOptions(
    val handle: String,
    val products: List<ProductType>
)
