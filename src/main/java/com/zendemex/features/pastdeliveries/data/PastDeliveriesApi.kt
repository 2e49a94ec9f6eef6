package com.zendemex.features.pastdeliveries.data

import com.zendemex.features.pastdeliveries.data.model.PastDeliveriesRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The delivered weeks of a subscription, latest first, a page at a time. */
interface PastDeliveriesApi {

    /** [week] is the week the page starts from (empty = the latest delivered one). */
    @GET("api/customers/me/subscriptions/{subscriptionId}/past-deliveries")
    fun getPastDeliveries(
        @Path("subscriptionId") subscriptionId: String,
        @Query("week") week: String,
        @Query("locale") locale: String,
    ): Single<PastDeliveriesRaw>
}
