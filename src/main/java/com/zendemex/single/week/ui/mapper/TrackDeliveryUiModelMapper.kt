/*
 * Turns a delivery status into the track-delivery control for a week: a button while the box is
 * packing or on the way, a text link once it is ready to cook, and nothing for any other status.
 * Labels are looked up through StringProvider by localisation key.
 */
package com.zendemex.single.week.ui.mapper

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.single.week.ui.view.model.TrackDeliveryUiModel
import javax.inject.Inject

class TrackDeliveryUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider
) {
    fun map(status: DeliveryStatus): TrackDeliveryUiModel = when (status) {
        is DeliveryStatus.Packing -> TrackDeliveryUiModel.ButtonStyle(
            text = stringProvider.getString("newMyDeliveries.cta.trackDelivery"),
            isActive = status.hasTracking
        )
        is DeliveryStatus.OnTheWay -> TrackDeliveryUiModel.ButtonStyle(
            text = stringProvider.getString("newMyDeliveries.cta.trackDelivery"),
            isActive = status.hasTracking
        )
        is DeliveryStatus.ReadyToCook -> {
            // A ready-to-cook delivery shows the shorter "track" link only when tracking exists.
            // Unlike the button, the link has no inactive form, so without tracking the control is
            // dropped entirely.
            if (status.hasTracking) {
                TrackDeliveryUiModel.LinkStyle(text = stringProvider.getString("newMyDeliveries.cta.track"))
            } else {
                TrackDeliveryUiModel.Empty
            }
        }
        else -> TrackDeliveryUiModel.Empty
    }
}
