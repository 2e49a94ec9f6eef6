/*
 * Turns a cache entry into the domain availability. An available enrollment goes through
 * EnrollmentRawMapper, and an unavailable entry keeps its reason, mapped one to one.
 */
package com.zendemex.features.loyaltychallenge.data.mapper

import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import com.zendemex.features.loyaltychallenge.data.model.EnrollmentRawCache
import javax.inject.Inject

class EnrollmentCacheMapper @Inject constructor(
    private val enrollmentRawMapper: EnrollmentRawMapper,
) {
    /**
     * This when has no else branch, so a new kind of cache entry or reason needs a branch here
     * before the code compiles.
     */
    fun apply(cache: EnrollmentRawCache): EnrollmentAvailability = when (cache) {
        is EnrollmentRawCache.Available -> EnrollmentAvailability.Available(enrollmentRawMapper.apply(cache.enrollment))
        is EnrollmentRawCache.Unavailable -> EnrollmentAvailability.Unavailable(
            when (cache.reason) {
                EnrollmentRawCache.ReasonRaw.NO_ENROLLMENT_FOUND -> EnrollmentAvailability.Reason.NO_ENROLLMENT_FOUND
                EnrollmentRawCache.ReasonRaw.NOT_ENABLED_IN_COUNTRY -> EnrollmentAvailability.Reason.NOT_ENABLED_IN_COUNTRY
            }
        )
    }
}
