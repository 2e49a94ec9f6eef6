/*
 * Bundles a subscription, its customer data and the delivery list with flags controlling which
 * delivery is selected and whether the holiday shift experience is shown.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import com.zendemex.core.editdelivery.domain.model.EditDeliveryFeatureInfo
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.Delivery
import com.zendemex.subscription.api.model.Subscription

data class DeliveriesInfo(
    val subscription: Subscription,
    val customerId: String,
    val customerBoxesReceived: Int,
    private val editDeliveryFeatureInfo: EditDeliveryFeatureInfo,
    val deliveries: List<Delivery>,
    val selectNextUpcomingDelivery: Boolean,
    val shouldShowHolidayDeliveryShiftSeasonalExperience: Boolean,
)
