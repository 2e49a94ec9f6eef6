package com.zendemex.core.loyaltychallenge.domain.model

/**
 * Either the customer's challenge enrollment or the reason none is offered.
 */
sealed class EnrollmentAvailability {
    data class Available(val enrollment: Enrollment) : EnrollmentAvailability()
    data class Unavailable(val reason: Reason) : EnrollmentAvailability()

    enum class Reason {
        NO_ENROLLMENT_FOUND,
        OUTDATED,
        SMOOTHIE_BOX_NOT_ENABLED,
        NOT_ENABLED_IN_COUNTRY
    }
}
