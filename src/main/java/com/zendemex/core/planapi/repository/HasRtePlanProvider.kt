package com.zendemex.core.planapi.repository

/**
 * Whether the customer has a ready-to-eat (RTE) plan.
 */
interface HasRtePlanProvider {
    suspend fun hasRtePlan(forceFetch: Boolean = false): Boolean
}
