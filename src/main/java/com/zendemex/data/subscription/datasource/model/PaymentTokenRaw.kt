/*
 * A payment token listed on a subscription, readable by both kotlinx.serialization and Gson under
 * the same field names.
 */
package com.zendemex.data.subscription.datasource.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing field reads as an empty string or false.
 */
@Serializable
data class PaymentTokenRaw(
    @SerialName("id") @SerializedName("id")
    val id: String = "",
    @SerialName("method") @SerializedName("method")
    val method: String = "",
    @SerialName("isDefault") @SerializedName("isDefault")
    val isDefault: Boolean = false,
)
