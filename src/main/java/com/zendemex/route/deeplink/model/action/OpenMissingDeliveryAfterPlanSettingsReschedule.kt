package com.zendemex.route.deeplink.model.action

/**
 * Opens the week [weekYear] of [subscriptionId] whose delivery went missing after a reschedule in
 * plan settings.
 */
data class OpenMissingDeliveryAfterPlanSettingsReschedule(
    val weekYear: String,
    val subscriptionId: String,
) : MenuAction {
    val weekId: String get() = weekYear
}
