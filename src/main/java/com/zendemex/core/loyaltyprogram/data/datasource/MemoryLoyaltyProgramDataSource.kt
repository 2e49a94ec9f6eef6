/*
 * Thin wrapper over the shared Cache. The program and the enrollment live under two keys in one
 * namespace, so clear() drops both together.
 */
package com.zendemex.core.loyaltyprogram.data.datasource

import com.zendemex.core.loyaltyprogram.data.model.EnrollmentRawCache
import com.zendemex.core.loyaltyprogram.data.model.ProgramRawCache
import com.zendemex.storage.Result
import com.zendemex.storage.cache.Cache
import io.reactivex.rxjava3.core.Observable

/**
 * The program and the enrollment kept in memory for the session.
 */
class MemoryLoyaltyProgramDataSource(
    private val cache: Cache,
) {

    /**
     * An EmptyCacheError result is what makes the repository fetch the program.
     */
    fun readProgram(): Observable<Result<ProgramRawCache, Cache.EmptyCacheError>> = cache.getItem(KEY_PROGRAM, NAMESPACE)

    fun writeProgram(program: ProgramRawCache) {
        cache.put(KEY_PROGRAM, program, NAMESPACE)
    }

    fun readEnrollment(): Observable<Result<EnrollmentRawCache, Cache.EmptyCacheError>> =
        cache.getItem(KEY_ENROLLMENT, NAMESPACE)

    /**
     * Both Available and Unavailable are stored, so a customer without an enrollment is also
     * served from memory and not fetched again.
     */
    fun writeEnrollment(enrollment: EnrollmentRawCache) {
        cache.put(KEY_ENROLLMENT, enrollment, NAMESPACE)
    }

    /**
     * Only this namespace is cleared; other cache entries stay.
     */
    fun clear() {
        cache.clearNamespace(NAMESPACE)
    }

    private companion object {
        /**
         * Changing the namespace or a key leaves values written under the old name unread.
         */
        const val NAMESPACE = "loyalty_program"
        const val KEY_PROGRAM = "program"
        const val KEY_ENROLLMENT = "enrollment"
    }
}
