package com.zendemex.core.loyaltychallenge.domain.mapper

import com.zendemex.core.loyaltychallenge.domain.model.DynamicTranslation
import com.zendemex.core.loyaltychallenge.domain.model.LoyaltyChallengeTranslation

/** The challenge's own key for a text when the challenge brings its texts and one for this text, else the default. */
class LoyaltyChallengeDynamicTranslationsMapper {

    fun apply(params: Params): LoyaltyChallengeTranslation {
        val key = params.dynamicTranslation.key
        return if (params.shouldUseDynamicTranslation && !key.isNullOrEmpty()) {
            LoyaltyChallengeTranslation.Key(key)
        } else {
            LoyaltyChallengeTranslation.Default
        }
    }

    data class Params(val shouldUseDynamicTranslation: Boolean, val dynamicTranslation: DynamicTranslation)
}
