package com.zendemex.core.planapi.repository

import com.zendemex.core.planapi.model.Plan
import com.zendemex.usecase.repository.LogoutBehaviour

/**
 * The customer's plans (a plan groups the subscriptions of one product line).
 */
interface PlanRepository : LogoutBehaviour.Async {

    /**
     * The plans from the cache, or from the backend when [forceFetch] or nothing is cached; a
     * failure comes back as a failed [Result].
     */
    suspend fun getAllPlans(forceFetch: Boolean): Result<List<Plan>>

    /**
     * Fetches the plans from the backend again; throws when that fails.
     */
    suspend fun refreshPlans() {
        getAllPlans(forceFetch = true).getOrThrow()
    }
}
