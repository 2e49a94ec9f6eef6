/*
 * Keeps the selected plan id and recurring plan id in the shared plan repository, writing only
 * when the stored value changes. clear resets both ids to null.
 */
package com.zendemex.react.bridges.repository

import com.zendemex.react.api.data.ReactNativePlanRepository
import com.galtezo.repositories.PlanRepositorySchema
import com.galtezo.repositories.SharedModulesRepository
import javax.inject.Inject

class DefaultReactNativePlanRepository @Inject constructor(
    private val repository: SharedModulesRepository<PlanRepositorySchema>
) : ReactNativePlanRepository {

    override fun updateSelectedPlan(planId: String, subscriptionId: String) {
        val newValue = PlanRepositorySchema(planId = planId, recurringPlanId = subscriptionId)
        // Compares the whole schema, so a change to either id causes one transform. An identical
        // pair of ids causes no write.
        if (repository.data != newValue) {
            repository.transform { newValue }
        }
    }

    /**
     * Writes only the plan id, and only when it differs from the stored one.
     */
    override fun notifyPlanChange(planId: String) {
        if (repository.data.planId != planId) {
            repository.transform { it.copy(planId = planId) }
        }
    }

    fun clear() {
        repository.transform { PlanRepositorySchema(planId = null, recurringPlanId = null) }
    }
}
