/*
 * Picks the on-the-way subtitle from the kind of tracking time the delivery has: a time window, an
 * ETA, or neither. Each case goes to its own provider along with the raw delivery date string.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class OnTheWayDeliveryMessageProvider @Inject constructor(
    private val stringProvider: StringProvider,
    private val defaultProvider: OnTheWayDefaultDeliveryMessageProvider,
    private val etaProvider: OnTheWayEtaDeliveryMessageProvider,
    private val timeWindowProvider: DeliveryTimeWindowMessageProvider
) {

    /**
     * The when expression covers all three DeliveryTrackingTime cases. hasTracking is passed on
     * for the ETA and default cases but not for the time-window case.
     */
    fun get(deliveryDateAsString: String, deliveryTrackingTime: DeliveryTrackingTime, hasTracking: Boolean) =
        when (deliveryTrackingTime) {
            is DeliveryTrackingTime.WithTimeWindow -> provideMessageWithTimeWindow(
                deliveryDateAsString,
                deliveryTrackingTime
            )
            is DeliveryTrackingTime.WithEta -> etaProvider.get(
                deliveryDateAsString,
                deliveryTrackingTime.etaTime,
                hasTracking
            )
            DeliveryTrackingTime.Default -> defaultProvider.get(deliveryDateAsString, hasTracking)
        }

    /**
     * The localized template is looked up here and passed on with the date and the window's start
     * and end times.
     */
    private fun provideMessageWithTimeWindow(
        deliveryDateAsString: String,
        deliveryTrackingTime: DeliveryTrackingTime.WithTimeWindow
    ) = timeWindowProvider.get(
            stringProvider.getString("deliveryStatus.delivering.subtitle.withTimeWindow"),
            deliveryDateAsString,
            deliveryTrackingTime.fromTime,
            deliveryTrackingTime.toTime
    )
}
