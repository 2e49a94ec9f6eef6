/*
 * Serves loyalty challenge enrollment data from an in-memory cache backed by a remote source, and
 * records reward activations in that cache. getEnrollmentAvailability reads the memory cache and
 * fetches from remote when a fetch is forced or the cache holds no success. A fetched enrollment
 * is written back to memory before being mapped to availability. Concurrent callers share one
 * cached stream, held in an atomic reference until it ends. activateReward patches the cached
 * enrollment with the remote claim result, so enrollments must already be loaded, and clear
 * empties the memory cache.
 */
package com.zendemex.features.loyaltychallenge.data

import com.zendemex.core.loyaltychallenge.domain.LoyaltyChallengeRepository
import com.zendemex.core.loyaltychallenge.domain.model.ActivateRewardRequest
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import com.zendemex.features.loyaltychallenge.data.datasource.MemoryLoyaltyChallengeDataSource
import com.zendemex.features.loyaltychallenge.data.datasource.RemoteLoyaltyChallengeDataSource
import com.zendemex.features.loyaltychallenge.data.mapper.ActivateRewardMapper
import com.zendemex.features.loyaltychallenge.data.mapper.ActivateRewardPatcher
import com.zendemex.features.loyaltychallenge.data.mapper.EnrollmentCacheMapper
import com.zendemex.features.loyaltychallenge.data.model.ClaimedRewardStateRaw
import com.zendemex.features.loyaltychallenge.data.model.EnrollmentRawCache
import com.zendemex.storage.Result
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.atomic.AtomicReference

class DefaultLoyaltyChallengeRepository(
    private val memoryDataSource: MemoryLoyaltyChallengeDataSource,
    private val remoteDataSource: RemoteLoyaltyChallengeDataSource,
    private val enrollmentCacheMapper: EnrollmentCacheMapper,
    private val activateRewardMapper: ActivateRewardMapper,
    private val activateRewardPatcher: ActivateRewardPatcher,
) : LoyaltyChallengeRepository {
    /**
     * Holds the stream shared by concurrent callers, or null when none is in flight; it is set
     * right after the stream is built and reset in doFinally.
     */
    private val ongoingGetEnrollmentAvailabilityOperation = AtomicReference<Observable<EnrollmentAvailability>>(null)

    override fun getEnrollmentAvailability(
        subscriptionId: String,
        forceFetch: Boolean,
    ): Observable<EnrollmentAvailability> {
        // Lock-free fast path: a caller arriving while a stream is in flight gets that same
        // stream, and its own forceFetch value is ignored.
        ongoingGetEnrollmentAvailabilityOperation.get()?.let { ongoingOperation -> return ongoingOperation }

        return synchronized(this) {
            // Cleared after the first forced fetch, so later emissions of readEnrollments that are
            // Success are served from cache instead of fetching remotely again.
            var hasForcedFetch = forceFetch
            memoryDataSource.readEnrollments()
                .switchMap { result ->
                    // Depending on the value of forceFetch, we might return cached data instead of forcing a fetch
                    // If there is no cached data (i.e it's the first time), we have no choice than to fetch from remote.
                    if (hasForcedFetch || result !is Result.Success) {
                        hasForcedFetch = false
                        fetchAndPersistMostRecentEnrollments(subscriptionId)
                    } else {
                        Observable.just(result.value)
                    }
                }
                .map(enrollmentCacheMapper::apply)
                // unlike other methods in the class, we want to share the same source of truth among all concurrent
                // observers to avoid stampede and reduce resources used
                .cache()
                .doFinally {
                    // Runs when a subscriber to the returned stream terminates or is disposed, so
                    // the next call builds a fresh stream; it locks the repository like the
                    // builder above.
                    synchronized(this) {
                        ongoingGetEnrollmentAvailabilityOperation.set(null)
                    }
                }
                .also { newOperation ->
                    ongoingGetEnrollmentAvailabilityOperation.set(newOperation)
                }
        }
    }

    /**
     * The remote call returns the claimed state, and only the first emission of the memory cache
     * is patched with it and written back.
     */
    override fun activateReward(request: ActivateRewardRequest): Completable =
        remoteDataSource.activateReward(activateRewardMapper.apply(request))
            .onErrorResumeNext { throwable -> Single.error(throwable) }
            .flatMap { claimedRewardState ->
                memoryDataSource.readEnrollments()
                    .map { result ->
                        check(result is Result.Success)
                        // When the cache holds no success result, the check throws
                        // IllegalStateException and the Completable fails without writing
                        // anything.
                        result.value
                    }
                    .map { enrollmentRawCache -> updateEnrollment(enrollmentRawCache, claimedRewardState) }
                    .firstOrError()
            }
            .doOnSuccess(memoryDataSource::writeEnrollments)
            .ignoreElement()

    override fun clear(): Completable {
        return Completable.fromAction { memoryDataSource.clear() }
    }

    /**
     * Reduces the remote list to a single cache entry and writes it to memory before emitting it.
     */
    internal fun fetchAndPersistMostRecentEnrollments(subscriptionId: String): Observable<EnrollmentRawCache> =
        remoteDataSource.fetchEnrollments(subscriptionId)
            .map {
                if (it.isEmpty()) {
                    // An empty remote list is cached as Unavailable rather than treated as an
                    // error.
                    EnrollmentRawCache.Unavailable(EnrollmentRawCache.ReasonRaw.NO_ENROLLMENT_FOUND)
                } else {
                    // Picks the enrollment with the latest endDate, and on ties the first one in
                    // the list. The list is non-empty here, so checkNotNull cannot fail.
                    val mostRecentEnrollment = checkNotNull(it.maxByOrNull { enrollment -> enrollment.endDate })
                    EnrollmentRawCache.Available(mostRecentEnrollment)
                }
            }
            .onErrorResumeNext { throwable -> Single.error(throwable) }
            .doOnSuccess(memoryDataSource::writeEnrollments)
            .toObservable()

    internal fun updateEnrollment(
        enrollmentRawCache: EnrollmentRawCache,
        claimedRewardState: ClaimedRewardStateRaw,
    ): EnrollmentRawCache.Available =
        when (enrollmentRawCache) {
            is EnrollmentRawCache.Available -> {
                val currentEnrollment = enrollmentRawCache.enrollment
                // A claim for a different enrollment than the cached one throws instead of
                // patching the wrong record.
                if (currentEnrollment.enrollmentId != claimedRewardState.enrollmentId) {
                    error(
                        "The enrollment ID in cache (${currentEnrollment.enrollmentId}) does not match the ID " +
                            "in claimed reward (${claimedRewardState.enrollmentId})",
                    )
                }
                val updatedEnrollment = activateRewardPatcher.apply(currentEnrollment, claimedRewardState)
                EnrollmentRawCache.Available(updatedEnrollment)
            }

            is EnrollmentRawCache.Unavailable -> {
                // Activation needs an available enrollment, so an Unavailable cache fails the
                // Completable with its reason.
                error("Cannot activate reward for unavailable enrollment. Reason: ${enrollmentRawCache.reason}")
            }
        }
}
