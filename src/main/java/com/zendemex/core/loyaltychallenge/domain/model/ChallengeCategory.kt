package com.zendemex.core.loyaltychallenge.domain.model

/**
 * The kind of loyalty challenge: the regular one or the smoothie box one (behind its own flag).
 */
enum class ChallengeCategory {
    LOYALTY,
    SMOOTHIE_BOX
}
