package com.zendemex.features.loyaltychallenge.data.model

/**
 * The enrollment as kept in memory: the most recent one, or why there is none.
 */
sealed interface EnrollmentRawCache {
    data class Available(val enrollment: EnrollmentRaw) : EnrollmentRawCache
    data class Unavailable(val reason: ReasonRaw) : EnrollmentRawCache

    enum class ReasonRaw {
        NO_ENROLLMENT_FOUND,
        NOT_ENABLED_IN_COUNTRY
    }
}
