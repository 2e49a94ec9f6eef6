package com.zendemex.data.deliverydate

import kotlinx.serialization.Serializable

/**
 * A list of deliveries as the deliveries endpoint sends it.
 */
@Serializable
data class DeliveryDatesRaw(val items: List<DeliveryDateRaw> = emptyList())
