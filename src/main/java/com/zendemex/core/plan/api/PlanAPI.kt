package com.zendemex.core.plan.api

import com.zendemex.core.plan.raw.PlanRaw
import com.zendemex.data.subscription.CollectionOfItems
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The signed-in customer's plans.
 */
interface PlanAPI {

    /**
     * The list arrives wrapped in CollectionOfItems, and RemotePlanDataSource unwraps its data.
     */
    @GET("api/customers/me/plans")
    suspend fun fetchAllPlans(): CollectionOfItems<PlanRaw>

    /**
     * The id is inserted into the path.
     */
    @GET("api/customers/me/plans/{id}")
    suspend fun fetchPlan(@Path("id") id: String): PlanRaw
}
