/*
 * Keeps subscriptions in one namespace of a shared Cache; reads come back as Observables of
 * Result.
 */
package com.zendemex.data.subscription.datasource

import com.zendemex.data.subscription.datasource.model.SubscriptionRaw
import com.zendemex.storage.Result
import com.zendemex.storage.cache.Cache
import io.reactivex.rxjava3.core.Observable

/**
 * The customer's subscriptions kept in memory for the session, keyed by id.
 */
class MemorySubscriptionDataSource(
    private val cache: Cache
) {
    /**
     * A miss shows up as the Cache.EmptyCacheError side of the Result, not as an error in the
     * stream.
     */
    fun getSubscriptionById(id: String): Observable<Result<SubscriptionRaw, Cache.EmptyCacheError>> =
        cache.getItem(id, NAMESPACE)

    fun readAllSubscriptions(): Observable<Result<List<SubscriptionRaw>, Cache.EmptyCacheError>> =
        cache.getItems(NAMESPACE)

    fun writeSubscription(subscription: SubscriptionRaw) {
        // The subscription id is the key, the same key that getSubscriptionById looks up.
        cache.put(subscription.id, subscription, NAMESPACE)
    }

    fun clear() {
        // Clears only the subscriptions namespace, the one every method here reads and writes.
        cache.clearNamespace(NAMESPACE)
    }

    private companion object {
        private const val NAMESPACE = "subscriptions"
    }
}
