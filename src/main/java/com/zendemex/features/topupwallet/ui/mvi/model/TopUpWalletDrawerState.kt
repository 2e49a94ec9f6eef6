/*
 * Holds the whole state of the top-up drawer as one immutable value. The destination picks which
 * screen shows. Each status screen has its own model field, so filling one model leaves the others
 * as they were. The offers drawer model, terms value and payment model come together from the
 * initial load. The route and the dismissed flag describe navigation rather than content.
 */
package com.zendemex.features.topupwallet.ui.mvi.model

import com.zendemex.features.topupwallet.navigation.destination.TopUpLoadingDestination
import com.zendemex.features.topupwallet.ui.model.SelectedPaymentModel
import com.zendemex.features.topupwallet.ui.model.TopUpOffersDrawerUiModel
import com.zendemex.features.topupwallet.ui.model.TopUpStatusDrawerUiModel
import com.zendemex.navigation.Route
import com.zendemex.navigation.compose.Destination
import com.zendemex.route.TopUpWalletRoute

/**
 * The top-up drawer: which of its screens shows ([destination]) with that screen's model, where it
 * was opened from, the offer's terms, the payment method, a route to open and whether to close.
 */
data class TopUpWalletDrawerState(
    val destination: Destination<*, *>,
    val entryPoint: TopUpWalletRoute.EntryPoint?,
    val topUpOffersDrawerUiModel: TopUpOffersDrawerUiModel,
    val termsAndConditionUrl: String,
    val selectedPaymentModel: SelectedPaymentModel,
    val processingUiModel: TopUpStatusDrawerUiModel,
    val topUpErrorUiModel: TopUpStatusDrawerUiModel,
    val topUpPendingUiModel: TopUpStatusDrawerUiModel,
    val topUpSuccessUiModel: TopUpStatusDrawerUiModel,
    val route: Route?,
    val isDismissed: Boolean,
) {
    companion object {
        /**
         * The starting state opens on TopUpLoadingDestination. Every model is at its EMPTY value,
         * the terms text is empty, and there is no entry point or route, and it is not dismissed.
         */
        val EMPTY = TopUpWalletDrawerState(
            destination = TopUpLoadingDestination,
            entryPoint = null,
            topUpOffersDrawerUiModel = TopUpOffersDrawerUiModel.EMPTY,
            termsAndConditionUrl = "",
            selectedPaymentModel = SelectedPaymentModel.EMPTY,
            processingUiModel = TopUpStatusDrawerUiModel.EMPTY,
            topUpErrorUiModel = TopUpStatusDrawerUiModel.EMPTY,
            topUpPendingUiModel = TopUpStatusDrawerUiModel.EMPTY,
            topUpSuccessUiModel = TopUpStatusDrawerUiModel.EMPTY,
            route = null,
            isDismissed = false,
        )
    }
}
