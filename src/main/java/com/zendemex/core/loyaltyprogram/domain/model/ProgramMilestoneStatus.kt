package com.zendemex.core.loyaltyprogram.domain.model

/**
 * Whether the customer has reached a program milestone yet.
 */
internal enum class ProgramMilestoneStatus {
    LOCKED,
    UNLOCKED
}
