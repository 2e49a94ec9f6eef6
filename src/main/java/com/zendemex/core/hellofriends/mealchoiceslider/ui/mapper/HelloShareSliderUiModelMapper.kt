/*
 * Builds HelloShareSliderUiModel values for the meal choice slider in one of two ways: by copying
 * given fields, or by choosing one of three layouts from a MealChoiceSliderVisibility.Show
 * variant. The variant path looks up localized text by key through the FormattedStringProvider and
 * formats the referral credit amount into the title where one applies. Every layout built here
 * uses the same poster drawable and differs only in its text and its freebie flag.
 */
package com.zendemex.core.hellofriends.mealchoiceslider.ui.mapper

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.model.translation.MealChoiceSliderTranslation
import com.zendemex.core.hellofriends.mealchoiceslider.R
import com.zendemex.core.hellofriends.mealchoiceslider.domain.model.MealChoiceSliderVisibility.Show
import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderUiModel
import com.zendemex.localisation.api.stringprovider.FormattedStringProvider
import javax.inject.Inject

class HelloShareSliderUiModelMapper @Inject constructor(
    private val stringProvider: FormattedStringProvider
) {

    /**
     * A plain copy with no lookups, used by the route navigator, whose route already carries the
     * final values.
     */
    fun apply(
        poster: Int,
        description: String,
        buttonText: String,
        isFreebieIntoHelloShare: Boolean
    ) = HelloShareSliderUiModel(
        poster = poster,
        description = description,
        buttonText = buttonText,
        isFreebieIntoHelloShare = isFreebieIntoHelloShare
    )

    /**
     * The when is an expression with no else, so it must cover every Show variant. FreebieSlider
     * is matched by equality, and the other two are matched by type because they carry data.
     */
    fun apply(visibility: Show) = when (visibility) {
        is Show.HelloShareSlider -> getHelloShareSliderUiModel(visibility.referralCredit)
        Show.FreebieSlider -> getFreebieSliderUiModel()
        is Show.CDPSlider -> getCDPSliderUiModel(visibility.translation, visibility.referralCredit)
    }

    private fun getHelloShareSliderUiModel(referralCredit: ReferralCredit) =
        HelloShareSliderUiModel(
            poster = R.drawable.ic_learn_hello_share,
            description = stringProvider.getString(
                "deliveries.feedback.helloShareSlider.title",
                referralCredit.getFormattedAmount()
            ),
            buttonText = stringProvider.getString("mealChoice.referral.shareNow.action"),
            isFreebieIntoHelloShare = true
        )

    /**
     * This is the only layout with isFreebieIntoHelloShare set to false, and its title never
     * includes a credit amount.
     */
    private fun getFreebieSliderUiModel() =
        HelloShareSliderUiModel(
            poster = R.drawable.ic_learn_hello_share,
            description = stringProvider.getString("deliveries.feedback.postMealChoiceCommunication.title"),
            buttonText = stringProvider.getString("mealChoice.referral.shareNow.action"),
            isFreebieIntoHelloShare = false
        )

    /**
     * Translation text takes priority, and each null field falls back on its own. For example, a
     * null description with a set cta builds the default description and still uses the cta as the
     * button text.
     */
    private fun getCDPSliderUiModel(
        translation: MealChoiceSliderTranslation,
        referralCredit: ReferralCredit
    ) = HelloShareSliderUiModel(
        poster = R.drawable.ic_learn_hello_share,
        description = translation.description ?: getCDPSliderDefaultDescription(referralCredit),
        buttonText = translation.cta ?: stringProvider.getString("mealChoice.referral.shareNow.action"),
        isFreebieIntoHelloShare = true
    )

    /**
     * A credit equal to ReferralCredit.EMPTY falls back to the title without an amount. Any other
     * credit gets the same amount-formatted title as the HelloShare layout.
     */
    private fun getCDPSliderDefaultDescription(referralCredit: ReferralCredit) =
        if (referralCredit != ReferralCredit.EMPTY) {
            stringProvider.getString(
                "deliveries.feedback.helloShareSlider.title",
                referralCredit.getFormattedAmount()
            )
        } else {
            stringProvider.getString("deliveries.feedback.postMealChoiceCommunication.title")
        }
}
