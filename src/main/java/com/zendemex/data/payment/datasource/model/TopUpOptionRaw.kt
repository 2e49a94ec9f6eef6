package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One top-up offer (minor units). */
@Serializable
data class TopUpOptionRaw(
    @SerialName("id") val id: String = "",
    @SerialName("price") val price: Int = 0,
    @SerialName("amount") val amount: Int = 0,
    @SerialName("discount_percentage") val discountPercentage: Float = 0f,
    @SerialName("is_recommended") val isRecommended: Boolean = false,
)
