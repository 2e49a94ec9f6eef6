/*
 * Builds the parameter maps attached to Adjust events: callback parameters from the customer ID
 * and country code lambdas plus TrackingDataCollector data, and partner parameters with the order
 * count and user ID. Each entry is added only when its value is usable (a non-empty string, or an
 * order count of zero or more), so missing data is left out instead of being sent empty. Both
 * methods call the providers again on every call and log the map they return.
 */
package com.zendemex.tracking.adjust

import com.zendemex.tracking.TrackingDataCollector
import timber.log.Timber

/*
* Class that creates and returns params used in further tracking flow.
* */
class AdjustParamsProvider(
    private val countryCodeProvider: () -> String,
    private val customerIdProvider: () -> String,
    private val trackingDataCollector: TrackingDataCollector,
) {

    fun getMandatoryCallbackParams(): Map<String, String> {
        val customerId = customerIdProvider()
        val countryCode = countryCodeProvider()

        return HashMap<String, String>().apply {
            if (customerId.isNotEmpty()) this[CUSTOMER_ID] = customerId
            if (countryCode.isNotEmpty()) this[SHOP_COUNTRY_CODE] = countryCode
            if (trackingDataCollector.getSubscriptionsStatus().isNotEmpty()) {
                this[SUBSCRIPTION_STATUS] = trackingDataCollector.getSubscriptionsStatus()
            }
            // A negative order count leaves the key out, while zero is sent as "0".
            if (trackingDataCollector.getNumberOfOrders() >= 0) {
                this[NUMBER_OF_ORDERS] = trackingDataCollector.getNumberOfOrders().toString()
            }
            if (trackingDataCollector.getLastPushNotificationReaction().isNotEmpty()) {
                this[BUTTON_SELECTED] = trackingDataCollector.getLastPushNotificationReaction()
            }
        }.also {
            Timber.v("EV: Adjust mandatory callback parameters %s", it)
        }
    }

    fun getMandatoryPartnerParams(): Map<String, String> {
        val replacementDevId = trackingDataCollector.getUserId()

        return HashMap<String, String>().apply {
            if (trackingDataCollector.getNumberOfOrders() >= 0) {
                this[NUMBER_OF_ORDERS] = trackingDataCollector.getNumberOfOrders().toString()
            }
            // The user ID goes under "external_id", the same partner key AdjustWrapper.initialize
            // also sets globally.
            if (replacementDevId.isNotEmpty()) this["external_id"] = replacementDevId
        }.also {
            Timber.v("EV: Adjust mandatory parameters %s", it)
        }
    }

    companion object {
        private const val CUSTOMER_ID = "customerId"
        private const val SHOP_COUNTRY_CODE = "shopCountryCode"
        private const val SUBSCRIPTION_STATUS = "status"
        private const val NUMBER_OF_ORDERS = "numberOfOrders"
        private const val BUTTON_SELECTED = "buttonSelected"
    }
}
