package com.zendemex.reactivationprice.data.model

import kotlinx.serialization.Serializable

/** The address the reactivated deliveries go to. */
@Serializable
data class ShippingAddress(
    val addressLine1: String,
    val addressLine2: String,
    val state: String,
    val city: String,
    val area: String,
    val postalCode: String,
)
