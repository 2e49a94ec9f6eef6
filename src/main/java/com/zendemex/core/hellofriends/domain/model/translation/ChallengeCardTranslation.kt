/*
 * Holds the challenge card's texts; any of the four strings may be null.
 */
package com.zendemex.core.hellofriends.domain.model.translation

data class ChallengeCardTranslation(
    val title: String?,
    val description: String?,
    val stepDescription: String?,
    val cta: String?,
)
