package com.zendemex.core.loyaltyprogram.data.model

/**
 * The enrollment as kept in memory: the enrollment, or none.
 */
sealed interface EnrollmentRawCache {
    data class Available(val enrollment: EnrollmentRaw) : EnrollmentRawCache
    data object Unavailable : EnrollmentRawCache
}
