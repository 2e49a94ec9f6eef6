package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

/**
 * What the weekly navigation's analytics tell of a week: its status, whether it can still be
 * edited, its cut-off dates, the kind of meal choice and the experiment group.
 */
data class WeekNavigationEventInfo(
    val subscriptionId: String,
    private val weekId: String,
    val weekStatus: String,
    private val isEditBadgeShown: Boolean,
    val cutOffStatus: String,
    private val deliveryCutOffDate: String,
    private val deliveryUltimateCutOffDate: String,
    private val mealChoiceType: String,
    val experimentControlGroup: String?,
) {
    val menuWeek: String get() = weekId
    val isEditable: Boolean get() = isEditBadgeShown
    val personalCutOffDate: String get() = deliveryCutOffDate
    val ultimateCutOffDate: String get() = deliveryUltimateCutOffDate
    val mealChoice: String get() = mealChoiceType
}
