/*
 * A product's SKU and price, annotated for both JSON libraries under the same names.
 */
package com.zendemex.data.subscription.datasource.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing field reads as an empty SKU or a price of 0.
 */
@Serializable
data class ProductRaw(
    @SerialName("sku") @SerializedName("sku")
    val sku: String = "",
    @SerialName("price") @SerializedName("price")
    val price: Float = 0f,
)
