package com.zendemex.data.deliverydate

import kotlinx.serialization.Serializable

/**
 * The carrier's tracking of a delivery as the deliveries endpoint sends it.
 */
@Serializable
data class TrackDeliveryRaw(
    val id: String = "",
    val code: String = "",
    val link: String = "",
    val date: String = "",
    val carrier: String = "",
)
