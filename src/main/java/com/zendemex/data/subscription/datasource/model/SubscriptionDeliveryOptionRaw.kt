/*
 * A subscription's delivery option: its handle, from and to values and delivery day, annotated for
 * both kotlinx.serialization and Gson.
 */
package com.zendemex.data.subscription.datasource.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing deliveryDay defaults to -1, not 0, so an absent day can be told apart from a day
 * numbered 0.
 */
@Serializable
data class SubscriptionDeliveryOptionRaw(
    @SerialName("handle") @SerializedName("handle")
    val handle: String = "",
    @SerialName("deliveryFrom") @SerializedName("deliveryFrom")
    val deliveryFrom: String = "",
    @SerialName("deliveryTo") @SerializedName("deliveryTo")
    val deliveryTo: String = "",
    @SerialName("deliveryDay") @SerializedName("deliveryDay")
    val deliveryDay: Int = -1,
)
