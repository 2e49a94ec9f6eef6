package com.zendemex.domain.delivery.options.model

/**
 * A delivery slot of a day: bookable ([Valid]: its handle, weekday, time window, price and how busy
 * it is) or not.
 */
sealed class DeliveryOptionInfo {

    data class Valid(
        val handle: String,
        val deliveryDay: Int,
        val deliveryFrom: String,
        val deliveryTo: String,
        val priceInCents: Int,
        val utilizationFactor: UtilizationFactor,
        val cutoffDate: String,
    ) : DeliveryOptionInfo()

    object Invalid : DeliveryOptionInfo()

    companion object {
        val EMPTY: DeliveryOptionInfo = Invalid
    }
}
