/*
 * Retrofit interface that fetches the "me" customer's subscriptions as one collection wrapper,
 * emitted once through an RxJava Single.
 */
package com.zendemex.subscription.datasource

import com.zendemex.data.subscription.CollectionOfItems
import com.zendemex.data.subscription.datasource.model.SubscriptionRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface CustomerSubscriptionApi {

    @GET("api/customers/me/subscriptions")
    fun fetchSubscriptions(): Single<CollectionOfItems<SubscriptionRaw>>
}
