/*
 * Maps a domain ManualCredit outcome to the popup's UI model. Claimed, AlreadyClaimed and Error
 * each get an icon, title, message, button actions and a UiCreditResult, which the reducer later
 * checks to decide between retry and navigation. Texts from the optional translation win when they
 * are non-empty; otherwise they fall back to keys read through StringProvider. In the claimed
 * message, the CREDIT_FORMAT placeholder is replaced with the formatted credit amount, and
 * deeplinks are built from the build's brand.
 */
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
import javax.inject.Inject

class ManualCreditPopupLoadInitialDataMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val buildConfigProvider: BuildConfigProvider,
) {

    internal fun apply(
        manualCredit: ManualCredit,
        translation: CDPDiscountSchemeTranslation?,
    ): ManualCreditPopupUiModel {
        val deeplinkPrefix = "${buildConfigProvider.brand}://"
        return when (manualCredit) {
            is ManualCredit.Claimed -> {
                ManualCreditPopupUiModel(
                    icon = R.raw.anim_manual_credit_claimed,
                    title = getTitleForClaimed(translation),
                    message = getDescriptionForClaimed(translation)
                        .replace(CREDIT_FORMAT, getFormattedAmount(manualCredit)),
                    primaryButtonAction = getPrimaryButtonActionForClaimed(translation),
                    secondaryButtonAction = CheckCreditBalance(
                        buttonText = stringProvider.getString("hellofriends.manualCreditPopup.checkCreditBalanceCTA"),
                        deeplinkUrl = "${deeplinkPrefix}settings",
                    ),
                    result = UiCreditResult.Claimed,
                )
            }
            is ManualCredit.AlreadyClaimed -> {
                ManualCreditPopupUiModel(
                    icon = R.raw.anim_manual_credit_already_claimed,
                    title = stringProvider.getString("hellofriends.manualCreditPopup.titleAlreadyClaimed"),
                    message = getDescriptionForAlreadyClaimed(translation),
                    primaryButtonAction = getPrimaryButtonActionForAlreadyClaimed(translation),
                    secondaryButtonAction = CheckCreditBalance(
                        buttonText = stringProvider.getString("hellofriends.manualCreditPopup.checkCreditBalanceCTA"),
                        deeplinkUrl = "${deeplinkPrefix}settings",
                    ),
                    result = UiCreditResult.AlreadyClaimed,
                )
            }
            is ManualCredit.Error -> {
                // The error model has no secondary button, and its Failure result makes the
                // reducer treat the primary click as a retry.
                ManualCreditPopupUiModel(
                    icon = R.drawable.ic_hellofriends_general_apology,
                    title = stringProvider.getString("hellofriends.manualCreditPopup.titleError"),
                    message = stringProvider.getString("hellofriends.manualCreditPopup.messageError"),
                    primaryButtonAction = TryAgain(stringProvider.getString("hellofriends.manualCreditPopup.errorCTA")),
                    secondaryButtonAction = null,
                    result = UiCreditResult.Failure,
                )
            }
        }
    }

    /**
     * A null translation, a null field and an empty string all fall to the default key: takeIf
     * receives null or "", isNullOrEmpty is true, and the elvis picks the fallback.
     */
    private fun getTitleForClaimed(translation: CDPDiscountSchemeTranslation?): String {
        return translation?.title.takeIf { !it.isNullOrEmpty() } ?: stringProvider.getString("hellofriends.manualCreditPopup.titleClaimed")
    }

    private fun getDescriptionForClaimed(translation: CDPDiscountSchemeTranslation?): String {
        return translation?.description.takeIf { !it.isNullOrEmpty() } ?: stringProvider.getString("hellofriends.manualCreditPopup.messageClaimed")
    }

    /**
     * The same translated cta serves both the claimed and already-claimed buttons; only the
     * fallback key differs between them.
     */
    private fun getPrimaryButtonActionForClaimed(translation: CDPDiscountSchemeTranslation?): SendFreeBoxes {
        val text = translation?.cta.takeIf { !it.isNullOrEmpty() } ?: stringProvider.getString("hellofriends.manualCreditPopup.sendFreeBoxesCTA")
        return SendFreeBoxes(text)
    }

    /**
     * The already-claimed title in apply has no translated override; only this description and the
     * button text can come from the translation.
     */
    private fun getDescriptionForAlreadyClaimed(translation: CDPDiscountSchemeTranslation?): String {
        return translation?.alreadyClaimedDescription.takeIf { !it.isNullOrEmpty() } ?: stringProvider.getString("hellofriends.manualCreditPopup.messageAlreadyClaimed")
    }

    private fun getPrimaryButtonActionForAlreadyClaimed(translation: CDPDiscountSchemeTranslation?): SendAnotherFreeBox {
        val text = translation?.cta.takeIf { !it.isNullOrEmpty() } ?: stringProvider.getString("hellofriends.manualCreditPopup.sendAnotherFreeBoxCTA")
        return SendAnotherFreeBox(text)
    }

    /**
     * Formatting and currency come from the credit's country through formatMoney;
     * trimTrailingZeros is passed through unchanged, and apply always uses the default true.
     */
    private fun getFormattedAmount(manualCredit: ManualCredit.Claimed, trimTrailingZeros: Boolean = true): String {
        return manualCredit.country.formatMoney(manualCredit.credit, trimTrailingZeros)
    }

    companion object {
        /**
         * This literal token must appear in the translated or default claimed message for the
         * amount to be shown.
         */
        private const val CREDIT_FORMAT = "[CREDIT]"
    }
}
