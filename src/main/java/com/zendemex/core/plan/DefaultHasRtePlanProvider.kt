package com.zendemex.core.plan

import com.zendemex.core.planapi.repository.HasRtePlanProvider
import com.zendemex.core.planapi.repository.PlanRepository
import javax.inject.Inject

/**
 * True when the customer has an active (not canceled) ready-to-eat plan; a failed plan lookup
 * counts as none.
 */
class DefaultHasRtePlanProvider @Inject constructor(
    private val planRepository: PlanRepository,
) : HasRtePlanProvider {

    override suspend fun hasRtePlan(forceFetch: Boolean): Boolean =
        planRepository.getAllPlans(forceFetch).getOrNull().orEmpty()
            .any { it.canceledAt.isEmpty() && it.planType.equals(RTE_PLAN_TYPE, ignoreCase = true) }

    private companion object {
        const val RTE_PLAN_TYPE = "rte"
    }
}
