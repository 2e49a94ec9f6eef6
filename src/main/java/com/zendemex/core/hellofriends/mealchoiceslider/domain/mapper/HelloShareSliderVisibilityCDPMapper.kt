/*
 * Wraps a CDP translation and the customer's referral credit into the Show.CDPSlider visibility as
 * they are, with no check and no fallback; the freebie fallback lives only in the non-CDP mapper.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.domain.mapper

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.model.translation.MealChoiceSliderTranslation
import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.MealChoiceSliderVisibility
import javax.inject.Inject

/**
 * The CDP slider: its own translation of the slider's texts, with the customer's [ReferralCredit].
 */
class HelloShareSliderVisibilityCDPMapper @Inject constructor() {

    /**
     * Both arguments are non-null, so there is no freebie case here, and whatever translation is
     * passed is shown unchanged.
     */
    fun apply(
        cdpMealChoiceSlider: MealChoiceSliderTranslation,
        referralCredit: ReferralCredit
    ): MealChoiceSliderVisibility =
        MealChoiceSliderVisibility.Show.CDPSlider(
            translation = cdpMealChoiceSlider,
            referralCredit = referralCredit
        )
}
