/*
 * A product's meal count and size, annotated for both kotlinx.serialization and Gson.
 */
package com.zendemex.data.subscription.datasource.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to 0 when it is missing.
 */
@Serializable
data class ProductSpecsRaw(
    @SerialName("meals") @SerializedName("meals")
    val meals: Int = 0,
    @SerialName("size") @SerializedName("size")
    val size: Int = 0,
)
