package com.zendemex.data.deliverydate

import kotlinx.serialization.Serializable

/**
 * The slot (delivery option handle) a week's delivery moves to.
 */
@Serializable
data class DeliveryOptionChangeRaw(val deliveryOptionHandle: String)
