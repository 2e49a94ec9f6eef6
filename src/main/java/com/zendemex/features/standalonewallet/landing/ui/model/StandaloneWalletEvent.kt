/*
 * Everything fed back into the wallet's loop, split into Ui events reported by the screen and
 * Internal events returned by commands. The middleware delegate is typed to Internal, so
 * middlewares can produce only that half.
 */
package com.zendemex.features.standalonewallet.landing.ui.model

import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.core.customerwallet.api.ui.model.MoreBenefitsUiModel
import com.zendemex.core.customerwallet.model.StandaloneScreenType
import com.zendemex.core.helpsection.ui.model.FaqSectionUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.StandaloneWalletRoute
import com.zendemex.route.deeplink.model.DeepLink

/**
 * Sealed, so a when over events can be exhaustive without an else branch.
 */
sealed interface StandaloneWalletEvent {

    /** What the screen reports: taps and acknowledgements that it has acted on a one-shot field. */
    sealed interface Ui : StandaloneWalletEvent {
        /**
         * Init carries the entry point, the same type that WalletReached and HandleBackButtonClick
         * need.
         */
        data class Init(val entryPoint: StandaloneWalletRoute.EntryPoint) : Ui
        data class DetailsButtonClick(val benefitIndex: Int) : Ui
        data class BackButtonClick(val entryPoint: StandaloneWalletRoute.EntryPoint) : Ui
        data object AddDiscountButtonClick : Ui
        /**
         * The source screen and card position match the fields of the LogOfferClick analytics
         * command.
         */
        data class SelectButtonClick(val source: StandaloneScreenType, val benefitIndex: Int) : Ui
        data class OnFaqItemClick(val index: Int) : Ui
        data object OnNavigateToReferFriends : Ui
        data object ReferFriendsCardClick : Ui
        data object LoyaltyChallengeCardClick : Ui
        data object LoyaltyProgramCardClick : Ui
        /**
         * promiseId and the position match those of the ApplyDiscount command.
         */
        data class ApplyDiscountClick(val promiseId: String, val discountIndex: Int) : Ui
        data object OnApplyDiscountErrorSeen : Ui
        data class ApplyDiscountPopUpDisplay(val discountIndex: Int) : Ui
        data object OnLoyaltyScreenShown : Ui
        data object OnViewAllButtonClick : Ui
    }

    /** What the commands bring back. */
    sealed interface Internal : StandaloneWalletEvent {
        /**
         * The delegate substitutes Ignored when loading details or applying a discount fails, so
         * those errors never end the stream.
         */
        data object Ignored : Internal
        /**
         * Produced only by LoadInitialDataMiddleware. Its weekId is WeekId("", "") when no
         * subscription was found or loading failed.
         */
        data class InitialDataLoaded(
            val uiModel: StandaloneWalletUiModel,
            val noDiscountsUiModel: NoDiscountsUiModel,
            val faqSectionUiModel: FaqSectionUiModel,
            val moreBenefitsUiModel: MoreBenefitsUiModel,
            val contactUiModel: WalletContactUiModel,
            val weekId: WeekId,
        ) : Internal
        data class BenefitsDataLoaded(val benefitCards: List<BenefitCardUiModel>) : Internal
        data object BenefitsDataLoadedError : Internal
        /**
         * benefitIndex ties the loaded details to the card they belong to.
         */
        data class DiscountDetailsDataLoaded(val discountDetailsUiModel: DiscountDetailsUiModel, val benefitIndex: Int) : Internal
        data class DiscountApplied(val navigateToMarket: Boolean, val navigateToPremiumMeals: Boolean) : Internal
        data class DiscountAppliedError(val applyDiscountErrorUiModel: ApplyDiscountErrorUiModel) : Internal
        data object NavigateToLoyaltyProgram : Internal
        data object NavigateToLoyaltyChallenge : Internal
        /**
         * NavigationMiddleware fills deepLink with DeepLink.RafTab.OpenFreebies.
         */
        data class NavigateToReferFriends(val deepLink: DeepLink) : Internal
        /**
         * Sent on back from any screen other than DETAILS.
         */
        data object CloseFlow : Internal
        /**
         * Sent on back from DETAILS, with MAIN as the target.
         */
        data class NavigateToScreen(val screenType: StandaloneScreenType) : Internal
    }
}
