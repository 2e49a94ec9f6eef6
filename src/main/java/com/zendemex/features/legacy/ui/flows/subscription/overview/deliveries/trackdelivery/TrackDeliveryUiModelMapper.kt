/*
 * Maps a DeliveryDate's trackDelivery data into a TrackDeliveryUiModel and adds a localised title
 * from the StringProvider.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class TrackDeliveryUiModelMapper @Inject constructor(private val stringProvider: StringProvider) {
    fun toUiModel(deliveryDate: DeliveryDate): TrackDeliveryUiModel {
        val trackDelivery = deliveryDate.trackDelivery
        return TrackDeliveryUiModel(
            stringProvider.getString("subscriptionDelivery.trackingInfo.title"),
            trackDelivery.code,
            trackDelivery.id,
            trackDelivery.link,
            trackDelivery.code.isNotEmpty()
        )
    }

    companion object
}
