package com.zendemex.core.loyaltychallenge.domain.model

/**
 * Which text to show: the challenge's own key, or the app's default text for the place.
 */
sealed interface LoyaltyChallengeTranslation {
    data class Key(val value: String) : LoyaltyChallengeTranslation
    data object Default : LoyaltyChallengeTranslation
}
