/*
 * Builds the home banner UI model for a challenge that is still active. The current step number
 * selects both the title and description keys, which are resolved against the supplied
 * translations. The icon depends only on whether the state is Regular.
 */
package com.zendemex.core.loyaltychallenge.ui.home.mapper

import androidx.annotation.DrawableRes
import com.zendemex.core.loyaltychallenge.R
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Active
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeBannerState.Active.Regular
import com.zendemex.core.loyaltychallenge.domain.model.LoyaltyChallengeTranslation
import com.zendemex.core.loyaltychallenge.ui.LoyaltyChallengeDefaultTranslationStringProvider
import com.zendemex.core.loyaltychallenge.ui.home.model.HomeLoyaltyChallengeBannerUiModel

class LoyaltyChallengeBannerActiveUiMapper(
    private val bannerKeyProvider: LoyaltyChallengeBannerKeyProvider,
    private val defaultTranslationStringProvider: LoyaltyChallengeDefaultTranslationStringProvider
) {
    /**
     * title and description are the translations that the step's keys are looked up in;
     * state.currentStepNumber is read once for each key.
     */
    fun apply(
        state: Active,
        title: LoyaltyChallengeTranslation,
        description: LoyaltyChallengeTranslation
    ): HomeLoyaltyChallengeBannerUiModel {
        return HomeLoyaltyChallengeBannerUiModel(
            title = getTitle(title, state.currentStepNumber),
            message = getDescription(description, state.currentStepNumber),
            imageResId = getImage(state)
        )
    }

    @DrawableRes
    private fun getImage(step: Active): Int {
        // Regular gets the plain trophy icon, and every other Active state gets the green one.
        return when (step) {
            is Regular -> R.drawable.ic_trophy_star_loyalty_program

            else -> R.drawable.ic_trophy_star_loyalty_program_green
        }
    }

    /**
     * For step 3 the key is loyaltyChallenge.homeBanner.title.box3. getDescription follows the
     * same pattern with the description keys.
     */
    private fun getTitle(translation: LoyaltyChallengeTranslation, currentStepNumber: Int) =
        defaultTranslationStringProvider.getString(translation, bannerKeyProvider.getTitle(currentStepNumber))

    private fun getDescription(translation: LoyaltyChallengeTranslation, currentStepNumber: Int) =
        defaultTranslationStringProvider.getString(translation, bannerKeyProvider.getDescription(currentStepNumber))
}
