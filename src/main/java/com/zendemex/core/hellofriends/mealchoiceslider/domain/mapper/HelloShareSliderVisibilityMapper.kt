package com.zendemex.core.hellofriends.mealchoiceslider.domain.mapper

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.MealChoiceSliderVisibility
import javax.inject.Inject

/**
 * The slider to show without a CDP translation: the HelloShare slider with the customer's
 * [ReferralCredit], or the plain freebie slider where no credit is known.
 */
class HelloShareSliderVisibilityMapper @Inject constructor() {

    fun apply(referralCredit: ReferralCredit? = null): MealChoiceSliderVisibility =
        if (referralCredit == null) {
            MealChoiceSliderVisibility.Show.FreebieSlider
        } else {
            MealChoiceSliderVisibility.Show.HelloShareSlider(referralCredit)
        }
}
