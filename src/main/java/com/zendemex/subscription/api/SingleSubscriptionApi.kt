/*
 * Retrofit endpoint that loads one subscription of the current customer by id, as the raw backend
 * model.
 */
package com.zendemex.subscription.api

import com.zendemex.data.subscription.datasource.model.SubscriptionRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface SingleSubscriptionApi {

    @GET("api/customers/me/subscriptions/{id}")
    fun fetchSubscription(@Path("id") id: String): Single<SubscriptionRaw>
}
