package com.zendemex.core.loyaltyprogram.domain.model

/**
 * Either the customer's program enrollment or none.
 */
sealed interface EnrollmentAvailability {
    data class Available(val enrollment: Enrollment) : EnrollmentAvailability
    data object Unavailable : EnrollmentAvailability
}
