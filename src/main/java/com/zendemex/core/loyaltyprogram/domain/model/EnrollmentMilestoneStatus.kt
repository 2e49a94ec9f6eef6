package com.zendemex.core.loyaltyprogram.domain.model

/**
 * Whether the customer's progress has reached a milestone of the enrollment.
 */
enum class EnrollmentMilestoneStatus {
    LOCKED,
    REACHED
}
