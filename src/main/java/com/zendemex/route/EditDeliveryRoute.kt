/*
 * Route to the edit-delivery flow for one week and subscription, where destination names a screen
 * and feature and entryPoint supply tracking strings. The outcome comes back through the optional
 * onResult callback as one EditDeliveryResult case. Feature and destination default to the plain
 * edit-delivery values.
 */
package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

data class EditDeliveryRoute(
    val weekId: String,
    val subscriptionId: String,
    val entryPoint: EntryPoint,
    val feature: Feature = Feature.EDIT_DELIVERY,
    val destination: Destination = Destination.EditDelivery,
    val forceShowOnboardingDialog: Boolean = false,
    val onResult: ((EditDeliveryResult) -> Unit)? = null
) : Route {
    /**
     * One case per outcome, Serializable so each can be stored as a Serializable extra.
     */
    sealed class EditDeliveryResult : Serializable {
        data object ChooseMeals : EditDeliveryResult()

        data class DeliveryResized(val newSku: String) : EditDeliveryResult()

        data class DeliverySkipped(val weekId: String) : EditDeliveryResult()

        data class DeliveryDonated(val weekId: String) : EditDeliveryResult()

        /**
         * Dates and the new window bounds are plain strings, alongside the message to show and the
         * one-off flag.
         */
        data class DeliveryRescheduled(
            val currentDeliveryDate: String,
            val newDeliveryDate: String,
            val newDeliveryFrom: String,
            val newDeliveryTo: String,
            val successMessage: String,
            val isOneOff: Boolean
        ) : EditDeliveryResult()

        data object Cancelled : EditDeliveryResult()
    }

    sealed interface Destination : Serializable {
        data object EditDelivery : Destination

        /**
         * Defaults are an empty title, confirmation allowed, and the ALL utilization filter.
         */
        data class RescheduleDelivery(
            val title: String = "",
            val allowConfirmation: Boolean = true,
            val utilizationFilter: UtilizationFilter = UtilizationFilter.ALL
        ) : Destination

        data object ResizeDelivery : Destination

        data object DonateDelivery : Destination
    }

    enum class UtilizationFilter {
        LOW_HIGH,
        ALL
    }

    /**
     * Tracking and screen-name strings can differ: MY_DELIVERIES tracks as MyMenu but names its
     * screen MyDeliveries.
     */
    enum class EntryPoint(val trackingValue: String, val screenName: String) {
        CART("Cart", "Cart"),
        HOME("Home", "Home"),
        MY_DELIVERIES("MyMenu", "MyDeliveries")
    }

    enum class Feature(val trackingValue: String) {
        EDIT_DELIVERY("EditDelivery"),
        SEAMLESS_RESCHEDULE("SeamlessReschedule"),
        ULTIMATE_UNPAUSE("UltimateUnpause")
    }
}
