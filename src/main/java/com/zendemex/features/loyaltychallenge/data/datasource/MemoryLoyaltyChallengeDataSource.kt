/*
 * Keeps one enrollment cache entry under a fixed key in its own namespace of the shared Cache. A
 * write replaces the previous entry, and clear wipes the whole namespace.
 */
package com.zendemex.features.loyaltychallenge.data.datasource

import com.zendemex.features.loyaltychallenge.data.model.EnrollmentRawCache
import com.zendemex.storage.Result
import com.zendemex.storage.cache.Cache
import io.reactivex.rxjava3.core.Observable

/**
 * The subscription's most recent enrollment kept in memory for the session.
 */
class MemoryLoyaltyChallengeDataSource(
    private val cache: Cache,
) {

    /**
     * The result type carries an EmptyCacheError alternative for when the namespace holds no
     * entry.
     */
    fun readEnrollments(): Observable<Result<EnrollmentRawCache, Cache.EmptyCacheError>> = cache.getItem(KEY, NAMESPACE)

    fun writeEnrollments(enrollment: EnrollmentRawCache) {
        cache.put(KEY, enrollment, NAMESPACE)
    }

    fun clear() {
        cache.clearNamespace(NAMESPACE)
    }

    private companion object {
        const val NAMESPACE = "loyalty_challenge"
        const val KEY = "enrollment"
    }
}
