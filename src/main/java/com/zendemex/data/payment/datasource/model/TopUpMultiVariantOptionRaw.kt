package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The top-up offers of one variant. */
@Serializable
data class TopUpMultiVariantOptionRaw(
    @SerialName("variant_name") val variantName: String = "",
    @SerialName("options") val options: List<TopUpOptionRaw> = emptyList(),
    @SerialName("max_discount_percentage") val maxDiscountPercentage: Float? = null,
    @SerialName("max_discount_amount") val maxDiscountAmount: Int = 0,
)
