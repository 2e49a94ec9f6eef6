package com.zendemex.react.api.data

/**
 * Tells JavaScript which plan and subscription are selected.
 */
interface ReactNativePlanRepository {
    fun updateSelectedPlan(planId: String, subscriptionId: String)

    /** The current subscription's plan changed; its subscription stays as shared. */
    fun notifyPlanChange(planId: String)
}
