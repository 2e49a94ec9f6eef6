/*
 * Converts a decoded PlanRaw into the Plan model, copying id and customerId unchanged.
 */
package com.zendemex.core.plan.mappers

import com.zendemex.core.plan.raw.PlanRaw
import com.zendemex.core.planapi.model.Plan

class PlanMapper @javax.inject.Inject constructor() {
    /**
     * A null canceledAt or planType becomes an empty string, so Plan never holds null there.
     */
    fun apply(planRaw: PlanRaw): Plan =
        Plan(
            id = planRaw.id,
            customerId = planRaw.customerId,
            canceledAt = planRaw.canceledAt.orEmpty(),
            planType = planRaw.planType.orEmpty()
        )

}
