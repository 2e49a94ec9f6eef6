/*
 * Fetches plans through PlanAPI; failures from the calls are not caught here.
 */
package com.zendemex.core.plan.datasource

import com.zendemex.core.plan.api.PlanAPI
import com.zendemex.core.plan.raw.PlanRaw
import javax.inject.Inject

class RemotePlanDataSource @Inject constructor(
    private val planAPI: PlanAPI,
) {
    /**
     * Returns only the collection's data list.
     */
    suspend fun fetchAllPlans(): List<PlanRaw> = planAPI.fetchAllPlans().data

    suspend fun fetchPlanById(id: String): PlanRaw = planAPI.fetchPlan(id)
}
