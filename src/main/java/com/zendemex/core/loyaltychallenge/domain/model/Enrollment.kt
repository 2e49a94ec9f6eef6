package com.zendemex.core.loyaltychallenge.domain.model

/**
 * A customer's enrollment in a loyalty challenge; [endDate] is when the challenge ends.
 */
data class Enrollment(
    val id: String,
    val category: ChallengeCategory,
    val status: EnrollmentStatus,
    val endDate: String,
)
