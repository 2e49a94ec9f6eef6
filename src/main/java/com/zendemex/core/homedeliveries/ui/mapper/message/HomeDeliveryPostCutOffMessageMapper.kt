/*
 * Builds the localized status message shown after the cut-off, picking one string key per kind of
 * tracking time and formatting any times it carries through the delivery formatter.
 */
package com.zendemex.core.homedeliveries.ui.mapper.message

import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HomeDeliveryPostCutOffMessageMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: StringProvider
) {

    fun apply(deliveryTrackingTime: DeliveryTrackingTime): String = when (deliveryTrackingTime) {
        // Default is matched by equality and takes no argument; the other two branches use type
        // checks so their times can be read after the smart cast.
        DeliveryTrackingTime.Default -> stringProvider.getString("homeMyDeliveries.status.message.postCutOff.default")

        is DeliveryTrackingTime.WithEta -> stringProvider.getString(
            "homeMyDeliveries.status.message.postCutOff.eta",
            deliveryFormatter.formatDateShort(deliveryTrackingTime.etaTime)
        )

        is DeliveryTrackingTime.WithTimeWindow -> stringProvider.getString(
            "homeMyDeliveries.status.message.postCutOff.timeWindow",
            "${deliveryFormatter.formatHourBasedOnCountry(deliveryTrackingTime.fromTime)}-" +
                deliveryFormatter.formatHourBasedOnCountry(deliveryTrackingTime.toTime)
        )
    }
}
