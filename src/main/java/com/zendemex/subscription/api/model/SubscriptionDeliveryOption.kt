/*
 * Models a delivery window, treating the whole-day window as no preference.
 */
package com.zendemex.subscription.api.model

data class SubscriptionDeliveryOption(val handle: String,
                                      val deliveryFrom: String,
                                      val deliveryTo: String,
                                      private val deliveryDay: Int) {

    companion object {
        val EMPTY = SubscriptionDeliveryOption("", "", "", -1)
    }

    val isNoPreference: Boolean
        get() {
            // Exact string match: 00:00 to 23:59 gives true, while 00:00 to 23:30 or 0:00 to 23:59
            // gives false.
            return (deliveryFrom == "00:00" && deliveryTo == "23:59")
        }
}
