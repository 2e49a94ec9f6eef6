package com.zendemex.core.challenge.domain.model

/**
 * One step of a challenge: [completedActions] of [totalActions] invites sent.
 */
data class HelloFriendsChallengeStep(
    val completedActions: Int,
    val totalActions: Int,
)
