package com.galtezo.repositories

import kotlinx.serialization.Serializable

/**
 * Contents of the "plan" repository: the selected plan and its subscription, null when none.
 */
@Serializable
data class PlanRepositorySchema(
    val planId: String? = null,
    val recurringPlanId: String? = null,
)
