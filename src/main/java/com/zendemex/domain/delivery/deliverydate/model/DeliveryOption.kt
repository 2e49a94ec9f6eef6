package com.zendemex.domain.delivery.deliverydate.model

/**
 * The delivery slot chosen for a delivery: its handle, day and time window ([deliveryFrom] to
 * [deliveryTo]) and its price.
 */
data class DeliveryOption(
    val handle: String,
    val deliveryDay: String,
    val deliveryFrom: String,
    val deliveryTo: String,
    val priceInCents: Int,
) {
    companion object {
        val EMPTY = DeliveryOption(handle = "", deliveryDay = "", deliveryFrom = "", deliveryTo = "", priceInCents = 0)
    }
}
