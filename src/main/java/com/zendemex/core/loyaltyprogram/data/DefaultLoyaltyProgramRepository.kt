/*
 * Joins an in-memory cache to the backend. Both reads go through readThrough, which watches the
 * cache, fetches when needed and writes the result back to the cache. Enrolling caches the
 * returned enrollment and then fetches and caches the program again. clear() empties the memory
 * cache on logout.
 */
package com.zendemex.core.loyaltyprogram.data

import com.zendemex.core.loyaltyprogram.data.datasource.MemoryLoyaltyProgramDataSource
import com.zendemex.core.loyaltyprogram.data.datasource.RemoteLoyaltyProgramDataSource
import com.zendemex.core.loyaltyprogram.data.mapper.EnrollmentCacheMapper
import com.zendemex.core.loyaltyprogram.data.mapper.ProgramCacheMapper
import com.zendemex.core.loyaltyprogram.data.model.EnrollmentRawCache
import com.zendemex.core.loyaltyprogram.domain.LoyaltyProgramRepository
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.storage.Result
import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Serves the program and the enrollment from memory, fetching them from the backend the first
 * time or when forced; subscribers see every later write (an opt-in updates both).
 */
internal class DefaultLoyaltyProgramRepository(
    private val memoryDataSource: MemoryLoyaltyProgramDataSource,
    private val remoteDataSource: RemoteLoyaltyProgramDataSource,
    private val programCacheMapper: ProgramCacheMapper,
    private val enrollmentCacheMapper: EnrollmentCacheMapper,
) : LoyaltyProgramRepository, LogoutBehaviour.Sync {

    /**
     * The raw cache value is deduplicated inside readThrough before it is mapped to the domain. A
     * fetch error reaches the subscriber and ends the stream.
     */
    override fun getProgramAvailability(forceFetch: Boolean): Observable<ProgramAvailability> =
        readThrough(
            forceFetch = forceFetch,
            read = memoryDataSource::readProgram,
            fetch = { remoteDataSource.fetchProgram().doOnSuccess(memoryDataSource::writeProgram) },
        ).map(programCacheMapper::apply)

    override fun getEnrollmentAvailability(forceFetch: Boolean): Observable<EnrollmentAvailability> =
        readThrough(
            forceFetch = forceFetch,
            read = memoryDataSource::readEnrollment,
            fetch = { remoteDataSource.fetchEnrollment().doOnSuccess(memoryDataSource::writeEnrollment) },
        ).map(enrollmentCacheMapper::apply)

    /**
     * Order matters: the enrollment is cached first, then the program is fetched again and cached.
     * If that second fetch fails, the Completable fails even though the enrollment was already
     * written.
     */
    override fun enroll(programId: Int): Completable =
        remoteDataSource.enroll(programId)
            .doOnSuccess { memoryDataSource.writeEnrollment(EnrollmentRawCache.Available(it)) }
            .flatMap { remoteDataSource.fetchProgram() }
            .doOnSuccess(memoryDataSource::writeProgram)
            .ignoreElement()

    override fun clear() {
        memoryDataSource.clear()
    }

    /**
     * The cached value and its later changes; the first read fetches when nothing is cached or
     * [forceFetch] asks for it, and the fetched value then reaches subscribers through the cache.
     */
    private fun <T : Any, E> readThrough(
        forceFetch: Boolean,
        read: () -> Observable<Result<T, E>>,
        fetch: () -> Single<T>,
    ): Observable<T> {
        // All subscriptions to the returned Observable share this flag. Once the first forced
        // fetch has started, it stays false.
        var shouldFetch = forceFetch
        // If writing the fetched value makes the cache emit, switchMap replaces the pending fetch
        // with the cached value. Either way, distinctUntilChanged drops a repeat of an equal
        // value.
        return read().switchMap { result ->
            if (shouldFetch || result !is Result.Success) {
                // The flag is reset before fetching, so the cache emission caused by the write is
                // served directly instead of starting another fetch.
                shouldFetch = false
                // An error from this fetch ends the whole returned stream.
                fetch().toObservable()
            } else {
                // This branch also handles later Success emissions from the cache, for example
                // after enroll() writes.
                Observable.just(result.value)
            }
        }.distinctUntilChanged()
    }
}
