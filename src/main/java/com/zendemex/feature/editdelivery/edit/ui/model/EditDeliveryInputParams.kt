package com.zendemex.feature.editdelivery.edit.ui.model

import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute

/**
 * What the edit-delivery flow is opened with: the week, where from, for which feature, the first
 * screen, whether the onboarding dialog is forced and the reschedule screen's title, confirmation
 * rule and slot filter.
 */
data class EditDeliveryInputParams(
    val weekId: WeekId,
    val entryPoint: EditDeliveryRoute.EntryPoint,
    val feature: EditDeliveryRoute.Feature,
    val destination: EditDeliveryRoute.Destination,
    val forceShowOnboardingDialog: Boolean,
    val title: String,
    val allowConfirmation: Boolean,
    val utilizationFilter: EditDeliveryRoute.UtilizationFilter,
)
