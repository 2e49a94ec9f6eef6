package com.zendemex.core.loyaltychallenge.ui

import com.zendemex.core.loyaltychallenge.domain.model.LoyaltyChallengeTranslation
import com.zendemex.localisation.api.stringprovider.StringProvider

/** The text of a challenge translation: the challenge's own key, or [defaultKey] for the default. */
class LoyaltyChallengeDefaultTranslationStringProvider(private val stringProvider: StringProvider) {

    fun getString(translation: LoyaltyChallengeTranslation, defaultKey: String): String = when (translation) {
        is LoyaltyChallengeTranslation.Key -> stringProvider.getString(translation.value)
        LoyaltyChallengeTranslation.Default -> stringProvider.getString(defaultKey)
    }
}
