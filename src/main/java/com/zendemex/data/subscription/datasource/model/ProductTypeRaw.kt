/*
 * A product type: its handle plus an optional family and specs, nested under the same names in
 * both JSON libraries.
 */
package com.zendemex.data.subscription.datasource.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Family and specs stay null when they are absent, so readers must check them.
 */
@Serializable
data class ProductTypeRaw(
    @SerialName("handle") @SerializedName("handle")
    val handle: String = "",
    @SerialName("productFamily") @SerializedName("productFamily")
    val productFamily: ProductFamilyRaw? = null,
    @SerialName("specs") @SerializedName("specs")
    val specs: ProductSpecsRaw? = null,
)
