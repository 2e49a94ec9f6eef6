package com.zendemex.core.loyaltychallenge.domain.model

/**
 * Names one enrollment of one challenge.
 */
data class EnrollmentIdentifier(
    val challengeId: String,
    val enrollmentId: String,
)
