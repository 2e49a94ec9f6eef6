/*
 * Chooses the subtitle for a scheduled delivery by branching on the kind of DeliveryTrackingTime
 * and delegating to a specialised provider. A time window goes to
 * DeliveryTimeWindowMessageProvider with a base scheduled string, the raw date and both bounds. An
 * ETA goes to PackingEtaDeliveryMessageProvider, and the default case goes to
 * PackingDefaultDeliveryMessageProvider.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class PackingDeliveryMessageProvider @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
    private val packingDefaultDeliveryMessageProvider: PackingDefaultDeliveryMessageProvider,
    private val packingEtaDeliveryMessageProvider: PackingEtaDeliveryMessageProvider,
    private val deliveryTimeWindowMessageProvider: DeliveryTimeWindowMessageProvider
) {

    fun get(deliveryDateAsString: String, deliveryTrackingTime: DeliveryTrackingTime, hasTracking: Boolean): String {
        // This is computed before the branch, so it runs even in the time-window case, which uses
        // the unformatted deliveryDateAsString instead.
        val formattedDate = deliveryFormatter.formatDateShort(deliveryDateAsString)
        // hasTracking only affects the ETA and default branches; the time-window message ignores
        // it.
        return when (deliveryTrackingTime) {
            is DeliveryTrackingTime.WithTimeWindow -> deliveryTimeWindowMessageProvider.get(
                stringProvider.getString("deliveryStatus.scheduled.subtitle.withTimeWindow"),
                deliveryDateAsString,
                deliveryTrackingTime.fromTime,
                deliveryTrackingTime.toTime
            )

            is DeliveryTrackingTime.WithEta -> packingEtaDeliveryMessageProvider.get(
                formattedDate,
                hasTracking,
                deliveryTrackingTime.etaTime
            )

            DeliveryTrackingTime.Default -> packingDefaultDeliveryMessageProvider.get(
                formattedDate,
                hasTracking
            )
        }
    }
}
