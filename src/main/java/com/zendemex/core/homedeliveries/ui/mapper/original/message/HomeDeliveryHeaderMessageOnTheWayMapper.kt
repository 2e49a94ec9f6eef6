/*
 * Builds the header message for a delivery that is on the way, choosing by the kind of tracking
 * time. The default and ETA cases go to two other mappers, while the time-window case is built
 * here from one localized template filled with a date and a compact time range. Each result pairs
 * a display message made with the short date format and an accessibility message made with the
 * full date format.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original.message

import com.zendemex.core.homedeliveries.ui.model.original.HeaderMessageUiModel
import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class HomeDeliveryHeaderMessageOnTheWayMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val homeDeliveryHeaderMessageOnTheWayDefaultMapper: HomeDeliveryHeaderMessageOnTheWayDefaultMapper,
    private val homeDeliveryHeaderMessageOnTheWayEtaMapper: HomeDeliveryHeaderMessageOnTheWayEtaMapper,
    private val stringProvider: SimpleStringProvider
) {

    /**
     * This when is an expression with no else branch, so it must cover every DeliveryTrackingTime
     * subtype. A new subtype will not compile until a branch is added here.
     */
    fun apply(deliveryDate: String, deliveryStatus: DeliveryStatus.OnTheWay): HeaderMessageUiModel =
        when (val trackingTime = deliveryStatus.deliveryTrackingTime) {
            // Default is matched by equality rather than by type, and only the date and
            // hasTracking are passed on.
            DeliveryTrackingTime.Default ->
                homeDeliveryHeaderMessageOnTheWayDefaultMapper.apply(
                    deliveryDate = deliveryDate,
                    hasTracking = deliveryStatus.hasTracking
                )

            is DeliveryTrackingTime.WithEta ->
                homeDeliveryHeaderMessageOnTheWayEtaMapper.apply(
                    deliveryDate = deliveryDate,
                    deliveryTrackingEta = trackingTime.etaTime,
                    hasTracking = deliveryStatus.hasTracking
                )

            is DeliveryTrackingTime.WithTimeWindow -> {
                // Both strings come from the same template and time window, so only the date
                // format differs between them.
                HeaderMessageUiModel(
                    message = getOnTheWayWithTimeWindowMessage(
                        deliveryFormatter.formatDateShort(deliveryDate),
                        trackingTime
                    ),
                    messageAccessibility = getOnTheWayWithTimeWindowMessage(
                        deliveryFormatter.formatDate(deliveryDate),
                        trackingTime
                    )
                )
            }
        }

    /**
     * The template is filled by position, so its first placeholder takes the date and its second
     * takes the time range. Swapping the arguments would swap them in the text.
     */
    private fun getOnTheWayWithTimeWindowMessage(
        formattedDeliveryDate: String,
        deliveryTimeWindow: DeliveryTrackingTime.WithTimeWindow
    ) = stringProvider.getString("deliveryStatus.delivering.subtitle.withTimeWindow").format(
        formattedDeliveryDate,
        deliveryFormatter.formatTimeWindowWithNoSpaces(
            deliveryTimeWindow.fromTime,
            deliveryTimeWindow.toTime
        )
    )
}
