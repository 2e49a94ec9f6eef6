package com.zendemex.features.manualcreditpopup.ui.mapper

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.features.hellofriends.R
import com.zendemex.features.manualcreditpopup.domain.model.ManualCredit
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditAction.CheckCreditBalance
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditAction.SendAnotherFreeBox
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditAction.SendFreeBoxes
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditAction.TryAgain
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupUiModel
import com.zendemex.features.manualcreditpopup.ui.model.UiCreditResult
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.HelloFriendsManualCreditPopupRoute.CDPDiscountSchemeTranslation

/**
 * Builds the popup model from a ManualCredit outcome. Non-empty translation texts override the
 * default strings.
 */
internal class ManualCreditPopupLoadInitialDataMapper(
    private val stringProvider: StringProvider,
    private val buildConfigProvider: BuildConfigProvider,
) {

    internal fun apply(
        manualCredit: ManualCredit,
        translation: CDPDiscountSchemeTranslation?,
    ): ManualCreditPopupUiModel {
        val deeplinkPrefix = "${buildConfigProvider.getBrand()}://"
        return when (manualCredit) {
            is ManualCredit.Claimed -> {
                // A [CREDIT] placeholder in the description is replaced by the formatted credit.
                // The replacement applies to the translated text and the default text alike. A
                // description without the placeholder stays unchanged.
                ManualCreditPopupUiModel(
                    animationRes = R.raw.anim_manual_credit_claimed,
                    titleString = getTitleForClaimed(translation),
                    description = getDescriptionForClaimed(translation)
                        .replace(CREDIT_FORMAT, getFormattedAmount(manualCredit)),
                    primaryAction = getPrimaryButtonActionForClaimed(translation),
                    secondaryAction = CheckCreditBalance(
                        text = stringProvider.getString("hellofriends.manualCreditPopup.checkCreditBalanceCTA"),
                        deeplink = "${deeplinkPrefix}settings",
                    ),
                    result = UiCreditResult.Claimed,
                )
            }
            is ManualCredit.AlreadyClaimed -> {
                // The title never comes from the translation here, and the description gets no
                // credit substitution.
                ManualCreditPopupUiModel(
                    animationRes = R.raw.anim_manual_credit_already_claimed,
                    titleString = stringProvider.getString("hellofriends.manualCreditPopup.titleAlreadyClaimed"),
                    description = getDescriptionForAlreadyClaimed(translation),
                    primaryAction = getPrimaryButtonActionForAlreadyClaimed(translation),
                    secondaryAction = CheckCreditBalance(
                        text = stringProvider.getString("hellofriends.manualCreditPopup.checkCreditBalanceCTA"),
                        deeplink = "${deeplinkPrefix}settings",
                    ),
                    result = UiCreditResult.AlreadyClaimed,
                )
            }
            is ManualCredit.Error -> {
                // The translation is ignored. With no secondary action, only the retry button
                // remains.
                ManualCreditPopupUiModel(
                    animationRes = R.drawable.ic_hellofriends_general_apology,
                    titleString = stringProvider.getString("hellofriends.manualCreditPopup.titleError"),
                    description = stringProvider.getString("hellofriends.manualCreditPopup.messageError"),
                    primaryAction = TryAgain(stringProvider.getString("hellofriends.manualCreditPopup.errorCTA")),
                    secondaryAction = null,
                    result = UiCreditResult.Failure,
                )
            }
        }
    }

    private fun getTitleForClaimed(translation: CDPDiscountSchemeTranslation?): String {
        // An empty translated value counts as missing and falls back to the default string.
        return translation?.title.takeIf { !it.isNullOrEmpty() } ?: stringProvider.getString("hellofriends.manualCreditPopup.titleClaimed")
    }

    private fun getDescriptionForClaimed(translation: CDPDiscountSchemeTranslation?): String {
        return translation?.description.takeIf { !it.isNullOrEmpty() } ?: stringProvider.getString("hellofriends.manualCreditPopup.messageClaimed")
    }

    private fun getPrimaryButtonActionForClaimed(translation: CDPDiscountSchemeTranslation?): SendFreeBoxes {
        // The same translated cta serves both the claimed and the already-claimed button. Only the
        // defaults differ.
        val text = translation?.cta.takeIf { !it.isNullOrEmpty() } ?: stringProvider.getString("hellofriends.manualCreditPopup.sendFreeBoxesCTA")
        return SendFreeBoxes(text)
    }

    private fun getDescriptionForAlreadyClaimed(translation: CDPDiscountSchemeTranslation?): String {
        return translation?.alreadyClaimedDescription.takeIf { !it.isNullOrEmpty() } ?: stringProvider.getString("hellofriends.manualCreditPopup.messageAlreadyClaimed")
    }

    private fun getPrimaryButtonActionForAlreadyClaimed(translation: CDPDiscountSchemeTranslation?): SendAnotherFreeBox {
        val text = translation?.cta.takeIf { !it.isNullOrEmpty() } ?: stringProvider.getString("hellofriends.manualCreditPopup.sendAnotherFreeBoxCTA")
        return SendAnotherFreeBox(text)
    }

    /**
     * Formatting follows the credit's country. Trailing zeros are trimmed unless the caller passes
     * false.
     */
    private fun getFormattedAmount(manualCredit: ManualCredit.Claimed, trimTrailingZeros: Boolean = true): String {
        return manualCredit.country.formatMoney(manualCredit.credit, trimTrailingZeros)
    }

    companion object {
        /**
         * Literal token searched for in descriptions. Matching is exact and case-sensitive.
         */
        private const val CREDIT_FORMAT = "[CREDIT]"
    }
}
