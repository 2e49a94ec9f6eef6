/*
 * Says whether the meal choice slider is hidden or which of three kinds is shown; only the
 * HelloShare and CDP kinds carry a referral credit, and CDP also carries its translation.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.domain.model

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.model.translation.MealChoiceSliderTranslation

sealed class MealChoiceSliderVisibility {
    sealed class Show : MealChoiceSliderVisibility() {
        data object FreebieSlider : MealChoiceSliderVisibility.Show()
        data class HelloShareSlider(val referralCredit: ReferralCredit) : MealChoiceSliderVisibility.Show()
        data class CDPSlider(
            val translation: MealChoiceSliderTranslation,
            val referralCredit: ReferralCredit,
        ) :
            MealChoiceSliderVisibility.Show()
    }

    data object Hide : MealChoiceSliderVisibility()
}
