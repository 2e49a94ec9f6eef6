package com.zendemex.core.plan

import com.zendemex.core.planapi.repository.HasVmsPlanProvider
import com.zendemex.core.planapi.repository.PlanRepository
import javax.inject.Inject

/**
 * True when the customer has active plans and all of them are VMS (Factor Form) plans; a failed
 * plan lookup counts as no plan.
 */
class DefaultHasVmsPlanProvider @Inject constructor(
    private val planRepository: PlanRepository,
) : HasVmsPlanProvider {

    override suspend fun hasOnlyVmsPlan(): Boolean {
        val active = planRepository.getAllPlans(forceFetch = false).getOrNull().orEmpty().filter { it.canceledAt.isEmpty() }
        return active.isNotEmpty() && active.all { it.planType.equals(VMS_PLAN_TYPE, ignoreCase = true) }
    }

    private companion object {
        const val VMS_PLAN_TYPE = "vms"
    }
}
