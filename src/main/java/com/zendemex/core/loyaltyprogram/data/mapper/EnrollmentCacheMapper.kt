/*
 * Maps a cached enrollment to the domain availability and hands the payload to
 * EnrollmentRawMapper.
 */
package com.zendemex.core.loyaltyprogram.data.mapper

import com.zendemex.core.loyaltyprogram.data.model.EnrollmentRawCache
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import javax.inject.Inject

class EnrollmentCacheMapper @Inject constructor(
    private val enrollmentRawMapper: EnrollmentRawMapper,
) {

    fun apply(cache: EnrollmentRawCache): EnrollmentAvailability = when (cache) {
        is EnrollmentRawCache.Available -> EnrollmentAvailability.Available(enrollmentRawMapper.apply(cache.enrollment))
        // Unavailable has no payload, so the domain side learns only that there is no enrollment.
        EnrollmentRawCache.Unavailable -> EnrollmentAvailability.Unavailable
    }
}
