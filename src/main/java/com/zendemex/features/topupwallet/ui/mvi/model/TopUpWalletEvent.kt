/*
 * Splits what the top-up store receives into Ui events from the drawers and Internal events from
 * the middlewares. The load middleware emits InitialDataLoaded, InitialProcessingDataLoaded or
 * ShowError. The apply middleware emits ShowSuccess, ShowPending or ShowError. Each Internal event
 * carries a ready drawer model built from localised strings.
 */
package com.zendemex.features.topupwallet.ui.mvi.model

import com.zendemex.features.topupwallet.ui.model.SelectedPaymentModel
import com.zendemex.features.topupwallet.ui.model.TopUpOfferUiModel
import com.zendemex.features.topupwallet.ui.model.TopUpOffersDrawerUiModel
import com.zendemex.features.topupwallet.ui.model.TopUpStatusDrawerUiModel
import com.zendemex.route.TopUpWalletRoute

sealed class TopUpWalletEvent {

    sealed class Ui : TopUpWalletEvent() {
        data class Init(val entryPoint: TopUpWalletRoute.EntryPoint) : Ui()
        /**
         * Both offer events carry the whole offer UI model, not just its id.
         */
        data class OnOfferClick(val selectedOffer: TopUpOfferUiModel) : Ui()
        data class OnTopUpNowButtonClick(val selectedOffer: TopUpOfferUiModel) : Ui()
        data object OnCheckBalanceClick : Ui()
        data object OnDismissButtonClick : Ui()
        data object OnDismissDrawer : Ui()
        data object OnProcessingContinueClick : Ui()
        data object OnTermsAndConditionClick : Ui()
        data object OnTermsAndConditionUrlConsumed : Ui()
    }

    sealed class Internal : TopUpWalletEvent() {
        data class InitialDataLoaded(
            val uiModel: TopUpOffersDrawerUiModel,
            val termsAndConditionsUrl: String,
            val selectedPaymentModel: SelectedPaymentModel,
        ) : Internal()

        data class InitialProcessingDataLoaded(val processingUiModel: TopUpStatusDrawerUiModel) : Internal()
        /**
         * errorReason is a refusal reason, a status value, an exception message or a fixed code
         * such as not_eligible, depending on where the error arose.
         */
        data class ShowError(val topUpErrorUiModel: TopUpStatusDrawerUiModel, val errorReason: String) : Internal()
        data class ShowPending(val topUpPendingUiModel: TopUpStatusDrawerUiModel) : Internal()
        data class ShowSuccess(val topUpSuccessUiModel: TopUpStatusDrawerUiModel) : Internal()
    }
}
