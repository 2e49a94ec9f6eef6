package com.zendemex.features.ultimateunpause.ui.model

import com.zendemex.route.EditDeliveryRoute

/**
 * The edit-delivery reschedule screen that the ultimate unpause sheet opens for the week.
 */
data class RescheduleDeliveryDestination(
    val weekId: String,
    val subscriptionId: String,
    val entryPoint: EditDeliveryRoute.EntryPoint,
    val feature: EditDeliveryRoute.Feature,
    val destination: EditDeliveryRoute.Destination.RescheduleDelivery,
)
