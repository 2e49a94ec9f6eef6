package com.zendemex.core.loyaltychallenge.domain.model

/**
 * Where an enrollment stands: still running, or over (its rewards may still be claimed during the
 * grace period).
 */
enum class EnrollmentStatus {
    IN_PROGRESS,
    COMPLETED
}
