package com.zendemex.domain.delivery.deliverydate.model

/**
 * The carrier's tracking of a delivery: its id, tracking code and link, expected date and carrier.
 */
data class TrackDelivery(
    val id: String,
    val code: String,
    val link: String,
    val date: String,
    val carrier: String,
)
