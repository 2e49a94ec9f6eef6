package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

/**
 * One week of the deliveries screen: its delivery, its status and the page and badge it shows.
 */
data class Delivery(
    val id: String,
    val deliveryDate: DeliveryDate,
    val status: DeliveryStatus,
    val pageType: DeliveryPageType,
    val badgeType: BadgeType,
    val hasMenu: Boolean,
    val hasTracking: Boolean,
    val showEarlyAndDelayedStatus: Boolean,
    val onScreenViewStatus: DeliveryOnScreenViewStatus,
)
