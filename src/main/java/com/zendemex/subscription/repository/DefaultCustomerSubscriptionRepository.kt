/*
 * Serves customer subscriptions from an in-memory store and falls back to remote fetches that
 * write their results back into that store. getSubscription and getSubscriptions watch the memory
 * source and switch to a network call when forced or when the cached result is not a success. A
 * feature flag chooses between a plain fetch and a shared one, in which concurrent callers reuse a
 * single in-flight request. The reload methods are built on getSubscriptions, and clear empties
 * the memory store.
 */
package com.zendemex.subscription.repository

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.auth.api.domain.model.exception.UserNotAuthenticated
import com.zendemex.data.subscription.datasource.MemorySubscriptionDataSource
import com.zendemex.data.subscription.datasource.model.SubscriptionRaw
import com.zendemex.data.subscription.mapper.SubscriptionMapper
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.storage.Result
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.subscription.api.usecase.ReloadOnlyForMultipleSubscriptionsUseCase
import com.zendemex.subscription.api.usecase.ReloadSubscriptionsUseCase
import com.zendemex.subscription.datasource.RemoteCustomerSubscriptionDataSource
import com.zendemex.subscription.datasource.RemoteSingleSubscriptionDataSource
import com.zendemex.subscription.utils.collectDataForTracking
import com.zendemex.tracking.TrackingDataCollector
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class DefaultCustomerSubscriptionRepository(
    private val remoteSingleSubscriptionDataSource: RemoteSingleSubscriptionDataSource,
    private val remoteDataSource: RemoteCustomerSubscriptionDataSource,
    private val memoryDataSource: MemorySubscriptionDataSource,
    private val subscriptionMapper: SubscriptionMapper,
    private val trackingDataCollector: TrackingDataCollector,
    private val userSessionState: UserSessionState,
    private val featureFlagProvider: FeatureFlagProvider,
) : CustomerSubscriptionRepository,
    ReloadSubscriptionsUseCase,
    ReloadOnlyForMultipleSubscriptionsUseCase,
    SingleSubscriptionRepository {
    /**
     * Holds the shared fetch while it is in flight and is null otherwise; it is volatile so that
     * the unlocked read in fetchAllSubscriptionsAndWriteSync sees writes made under the lock.
     */
    @Volatile
    private var sharedRequest: Observable<List<SubscriptionRaw>>? = null

    private val isSyncAndShareSubscriptionRequestEnabled: Boolean
        get() = featureFlagProvider.isEnabled(SUBSCRIPTION_SHARED_REQUEST)

    override fun clear(): Completable {
        return Completable.fromAction {
            memoryDataSource.clear()
        }
    }

    override fun getSubscription(
        subscriptionId: String,
        forceFetch: Boolean,
    ): Observable<Subscription> {
        // An empty ID throws IllegalArgumentException at call time, before any stream exists,
        // rather than arriving as a stream error.
        require(subscriptionId.isNotEmpty()) { "ID must not be empty" }
        // distinctUntilChanged drops repeated equal cache results, and switchMap cancels a pending
        // fetch when the cache emits a new value.
        return memoryDataSource.getSubscriptionById(subscriptionId)
            .distinctUntilChanged()
            .switchMap { subscriptionResult ->
                if (!forceFetch && subscriptionResult is Result.Success) {
                    Observable.just(subscriptionResult.value)
                } else {
                    fetchSubscriptionAndWrite(subscriptionId)
                }
            }.map { subscriptionRaw -> subscriptionMapper.toDomain(subscriptionRaw) }
    }

    /**
     * The subscription is written to memory before it is emitted, so the cache already holds it
     * when downstream receives it.
     */
    private fun fetchSubscriptionAndWrite(id: String): Observable<SubscriptionRaw> {
        return remoteSingleSubscriptionDataSource.fetchSubscription(id)
            .doOnSuccess { subscription ->
                memoryDataSource.writeSubscription(subscription)
            }.toObservable()
    }

    companion object {
        private const val SUBSCRIPTION_SHARED_REQUEST = "subscription_shared_request"
    }

    /**
     * Example: with forceFetch false and a Success cache of three subscriptions, one of which
     * passes filter, the stream emits a one-item list and makes no network call.
     */
    override fun getSubscriptions(
        filter: (Subscription) -> Boolean,
        forceFetch: Boolean,
    ): Observable<List<Subscription>> {
        return memoryDataSource.readAllSubscriptions()
            .distinctUntilChanged()
            .switchMap { subscriptionResult ->
                when {
                    // The session is checked before the cache, so an unauthenticated user gets an
                    // error even when data is cached.
                    !userSessionState.isAuthenticated() -> {
                        Observable.error(UserNotAuthenticated("CustomerSubscriptionRepository::getSubscriptions"))
                    }
                    !forceFetch && subscriptionResult is Result.Success -> {
                        // Only the cached path is sorted; fetched lists keep the order the remote
                        // source returns.
                        Observable.just(subscriptionResult.value.sorted())
                    }
                    isSyncAndShareSubscriptionRequestEnabled -> {
                        // With the flag on, concurrent cache misses share one remote request
                        // instead of each starting its own.
                        fetchAllSubscriptionsAndWriteSync()
                    }
                    else -> {
                        fetchAllSubscriptionsAndWrite().toObservable()
                    }
                }
            }.map { subscriptionsRaw -> subscriptionsRaw.map { subscriptionMapper.toDomain(it) } }
            .map { subscriptionList ->
                subscriptionList.filter(filter)
            }
    }

    private fun fetchAllSubscriptionsAndWrite(): Single<List<SubscriptionRaw>> {
        return remoteDataSource.fetchSubscriptionsList()
            .doOnSuccess { subscriptions ->
                trackingDataCollector.collectDataForTracking(subscriptions)
                subscriptions.forEach { subscription ->
                    memoryDataSource.writeSubscription(subscription)
                }
            }
    }

    private fun fetchAllSubscriptionsAndWriteSync(): Observable<List<SubscriptionRaw>> {
        // This first check runs without locking, and the check is repeated inside the lock so that
        // only one request is created.
        sharedRequest?.let { return it }

        return synchronized(this) {
            sharedRequest?.let {
                return@synchronized it
            }

            remoteDataSource.fetchSubscriptionsList()
                .doOnSuccess { subscriptions ->
                    trackingDataCollector.collectDataForTracking(subscriptions)
                    subscriptions.forEach { subscription ->
                        memoryDataSource.writeSubscription(subscription)
                    }
                }.toObservable()
                .replay(1) // Allow multiple subscribers (callbacks, internal) to reuse the result
                .refCount() // Disconnect when all subscribers unsubscribe
                .doFinally {
                    // The lambda's this is the repository, so clearing the field uses the same
                    // lock as the creating block and cannot interleave with another caller
                    // installing a new request.
                    synchronized(this) {
                        // Cleanup after the request completes (success, error, or cancel)
                        sharedRequest = null
                    }
                }.also {
                    // The request is stored while the lock is still held, so a caller waiting on
                    // the lock finds it and reuses it.
                    sharedRequest = it
                }
        }
    }

    /**
     * Completes on the first list emitted after a forced fetch and discards that list; an empty
     * stream fails with NoSuchElementException through firstOrError.
     */
    override fun reloadSubscriptions(params: Unit): Completable {
        return getSubscriptions(
            forceFetch = true,
        ).firstOrError()
            .ignoreElement()
    }

    /**
     * Takes the first list from the default arguments and forces a reload only when that list
     * holds more than one subscription; two subscriptions trigger reloadSubscriptions, while zero
     * or one complete at once.
     */
    override fun reloadForMultiple(params: Unit): Completable {
        return getSubscriptions()
            .firstOrError()
            .map { subscriptions -> subscriptions.size }
            .flatMapCompletable { subscriptionCount ->
                if (subscriptionCount > 1) {
                    reloadSubscriptions(Unit)
                } else Completable.complete()
            }
    }
}
