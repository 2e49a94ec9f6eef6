/*
 * Holds everything the standalone wallet screen shows as one immutable value: which screen is
 * current, the UI models for each section, the benefit cards and the navigation requests. As a
 * data class, it is changed by copying it with new field values, and EMPTY supplies the value used
 * before anything is loaded.
 */
package com.zendemex.features.standalonewallet.landing.ui.model

import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.core.customerwallet.api.ui.model.MoreBenefitsUiModel
import com.zendemex.core.customerwallet.model.StandaloneScreenType
import com.zendemex.core.helpsection.ui.model.FaqSectionUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.deeplink.model.DeepLink

/**
 * The navigation fields and shouldCloseFlow are stored in the state itself, so a request stays set
 * until a later copy resets it. benefitIndex defaults to 0, but the default benefitCards list is
 * empty, so no index is valid until cards are supplied.
 */
data class StandaloneWalletState(
    val currentScreen: StandaloneScreenType,
    val isInitiated: Boolean,
    val weekId: WeekId,
    val uiModel: StandaloneWalletUiModel,
    val discountDetailsUiModel: DiscountDetailsUiModel,
    val noDiscountsUiModel: NoDiscountsUiModel,
    val faqSectionUiModel: FaqSectionUiModel,
    val moreBenefitsUiModel: MoreBenefitsUiModel,
    val contactUiModel: WalletContactUiModel,
    val navigateToMarket: Boolean,
    val navigateToPremiumMeals: Boolean,
    val navigateToLoyaltyScreen: LoyaltyScreen,
    val applyDiscountErrorUiModel: ApplyDiscountErrorUiModel,
    val benefitCards: List<BenefitCardUiModel> = emptyList(),
    val benefitIndex: Int = 0,
    val shouldCloseFlow: Boolean,
    val rafDeepLink: DeepLink? = null
) {
    companion object {
        /**
         * Starts on the MAIN screen with isInitiated false, every child model at its own EMPTY
         * value and every navigation request off. benefitCards, benefitIndex and rafDeepLink are
         * left at their defaults: an empty list, 0 and null.
         */
        val EMPTY = StandaloneWalletState(
            currentScreen = StandaloneScreenType.MAIN,
            isInitiated = false,
            weekId = WeekId("", ""),
            uiModel = StandaloneWalletUiModel.EMPTY,
            discountDetailsUiModel = DiscountDetailsUiModel.EMPTY,
            noDiscountsUiModel = NoDiscountsUiModel.EMPTY,
            faqSectionUiModel = FaqSectionUiModel.EMPTY,
            moreBenefitsUiModel = MoreBenefitsUiModel.EMPTY,
            contactUiModel = WalletContactUiModel.EMPTY,
            navigateToMarket = false,
            navigateToPremiumMeals = false,
            navigateToLoyaltyScreen = LoyaltyScreen.NONE,
            applyDiscountErrorUiModel = ApplyDiscountErrorUiModel.EMPTY,
            shouldCloseFlow = false
        )
    }
}
