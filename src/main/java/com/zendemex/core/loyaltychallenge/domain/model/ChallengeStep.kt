package com.zendemex.core.loyaltychallenge.domain.model

/**
 * A step of a challenge: reached once [requiredProgress] boxes are ordered, when its [reward]
 * unlocks.
 */
data class ChallengeStep(
    val number: Int,
    val requiredProgress: Int,
    val reward: Reward,
)
