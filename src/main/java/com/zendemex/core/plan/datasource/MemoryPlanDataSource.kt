/*
 * Keeps the plans fetched in this session in a thread-safe map keyed by id.
 */
package com.zendemex.core.plan.datasource

import com.zendemex.core.plan.raw.PlanRaw
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The plans fetched in this session. The full list counts as cached only after a full fetch.
 */
@Singleton
class MemoryPlanDataSource @Inject constructor() {

    private val plans = ConcurrentHashMap<String, PlanRaw>()

    /**
     * Set only by writeAllPlans and reset only by clear; plans written one by one never mark the
     * list as complete.
     */
    @Volatile
    private var hasAllPlans = false

    /**
     * Sorted by id, so the order does not depend on the map's iteration order.
     */
    @Synchronized
    fun readAllPlans(): List<PlanRaw>? = if (hasAllPlans) plans.values.sortedBy { it.id } else null

    @Synchronized
    fun writeAllPlans(all: List<PlanRaw>) {
        plans.clear()
        // A duplicate id keeps the later plan.
        all.forEach { plans[it.id] = it }
        hasAllPlans = true
    }

    fun readPlan(id: String): PlanRaw? = plans[id]

    fun writePlan(plan: PlanRaw) {
        plans[plan.id] = plan
    }

    fun clear() {
        plans.clear()
        hasAllPlans = false
    }
}
