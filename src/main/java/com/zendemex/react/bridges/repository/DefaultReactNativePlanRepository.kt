package com.zendemex.react.bridges.repository

import com.zendemex.react.api.data.ReactNativePlanRepository
import com.galtezo.repositories.PlanRepositorySchema
import com.galtezo.repositories.SharedModulesRepository

class DefaultReactNativePlanRepository(
    private val repository: SharedModulesRepository<PlanRepositorySchema>
) : ReactNativePlanRepository {

    override fun updateSelectedPlan(planId: String, subscriptionId: String) {
        val newValue = PlanRepositorySchema(planId = planId, recurringPlanId = subscriptionId)
        // Skips the transform when the stored data already equals the new value, so repeating a
        // selection writes nothing.
        if (repository.data != newValue) {
            repository.transform { newValue }
        }
    }

    fun clear() {
        repository.transform { PlanRepositorySchema(planId = null, recurringPlanId = null) }
    }
}
