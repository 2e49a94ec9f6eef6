package com.zendemex.subscription.api.repository

import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Observable

/**
 * One subscription by id, from memory unless [forceFetch] or not cached.
 */
interface SingleSubscriptionRepository {
    fun getSubscription(subscriptionId: String, forceFetch: Boolean = false): Observable<Subscription>
}
