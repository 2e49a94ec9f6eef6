package com.zendemex.features.benefitdrawer.drawer.ui.model

import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.food.menu.api.WeekId

/** What happens in the drawer: the user's actions ([Ui]) and the results of its commands ([Internal]). */
sealed interface BenefitDrawerEvent {

    sealed interface Ui : BenefitDrawerEvent {

        /** The drawer opened from the store, the deliveries or the loyalty hub. */
        sealed interface Init : Ui {
            data class StoreBenefits(val weekId: WeekId, val screenName: String?) : Init
            data class DeliveriesBenefits(val weekId: WeekId, val screenName: String?) : Init
            data class LoyaltyBenefits(val loyaltyInfo: LoyaltyInfo, val screenName: String?) : Init
        }

        data class OnSelectActionClick(val ctaAction: CtaAction, val position: Int) : Ui
        data class OnBenefitDetailsClicked(val benefitPosition: Int) : Ui
        data object OnBenefitDetailsBackClicked : Ui
        data class OnBenefitSwapClick(val promiseId: String) : Ui
        data object OnUnskipClicked : Ui
        data object CheckAllMyBenefitsClick : Ui
    }

    sealed interface Internal : BenefitDrawerEvent {
        /** The wallet loaded; [weekId] is the week it is for when the drawer did not know it yet. */
        data class InitialDataLoaded(
            val screen: BenefitDrawerState.Screen,
            val walletInfo: WalletInfo,
            val uiModel: BenefitDrawerUiModel,
            val weekId: WeekId?,
        ) : Internal

        data object InitialDataLoadedError : Internal
        data class BenefitDetailsLoaded(val benefitDetailsUiModel: BenefitDrawerDetailsUiModel) : Internal
        data class BenefitSwapError(val swapDiscountErrorUiModel: BenefitDrawerErrorUiModel) : Internal
        data object SelectButtonEventTracked : Internal
        data object BenefitSwapped : Internal
        data object WeekUnskipped : Internal
        data class WeekUnskippedError(val errorUiModel: BenefitDrawerErrorUiModel) : Internal
    }
}
