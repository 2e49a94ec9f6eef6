package com.zendemex.core.plan.repository

import com.zendemex.core.plan.datasource.MemoryPlanDataSource
import com.zendemex.core.plan.datasource.RemotePlanDataSource
import com.zendemex.core.plan.mappers.PlanMapper
import com.zendemex.core.plan.raw.PlanRaw
import com.zendemex.core.planapi.model.Plan
import com.zendemex.core.planapi.repository.PlanRepository
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class DefaultPlanRepository @Inject constructor(
    private val planMapper: PlanMapper,
    private val memoryPlanDataSource: MemoryPlanDataSource,
    private val remotePlanDataSource: RemotePlanDataSource,
) : PlanRepository {

    override suspend fun getAllPlans(forceFetch: Boolean): Result<List<Plan>> {
        // Any Exception from the cache, the network or mapping, other than cancellation, becomes a
        // failed Result instead of being thrown to the caller.
        return try {
            Result.success(getRawPlans(forceFetch).map(planMapper::apply))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun clear(): Completable {
        // The clear runs only once the Completable is subscribed, not when clear() is called.
        return Completable.fromAction {
            memoryPlanDataSource.clear()
        }
    }

    // Cached plans are used unless a fetch is forced or the cache is empty; fetched plans are cached.
    private suspend fun getRawPlans(forceFetch: Boolean): List<PlanRaw> {
        // A forced fetch still replaces the cached list with the fetched one.
        return memoryPlanDataSource.readAllPlans().takeIf { !forceFetch }
            ?: remotePlanDataSource.fetchAllPlans()
                .also { memoryPlanDataSource.writeAllPlans(it) }
    }

    private suspend fun getRawPlan(id: String, forceFetch: Boolean): PlanRaw {
        return memoryPlanDataSource.readPlan(id).takeIf { !forceFetch }
            ?: remotePlanDataSource.fetchPlanById(id)
                .also { memoryPlanDataSource.writePlan(it) }
    }

}
