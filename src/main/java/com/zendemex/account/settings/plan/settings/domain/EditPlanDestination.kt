package com.zendemex.account.settings.plan.settings.domain

/**
 * Where editing the plan leads: the plan settings of an active plan, or the reactivation page of a
 * cancelled one.
 */
sealed class EditPlanDestination {
    data object PlanSettings : EditPlanDestination()

    data class ReactivationWebView(val subscriptionId: String) : EditPlanDestination()
}
