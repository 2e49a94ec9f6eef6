package com.zendemex.core.loyaltychallenge.domain.model

/**
 * Activates the reward [rewardId] of the enrollment [enrollmentId].
 */
data class ActivateRewardRequest(
    val enrollmentId: String,
    val rewardId: Long,
)
