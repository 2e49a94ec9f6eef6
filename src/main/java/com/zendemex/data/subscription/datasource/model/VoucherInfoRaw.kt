/*
 * Carries a subscription's voucher as the backend sends it, readable by Gson or
 * kotlinx.serialization under the same JSON keys.
 */
package com.zendemex.data.subscription.datasource.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing code stays null here, and the mapper turns that null into an empty code.
 */
@Serializable
data class VoucherInfoRaw(
    @SerialName("code") @SerializedName("code")
    val code: String? = null,
    @SerialName("shippedDiscountedBoxes") @SerializedName("shippedDiscountedBoxes")
    val shippedDiscountedBoxes: Int = 0,
)
