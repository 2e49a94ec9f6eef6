/*
 * Holds every flag and model the drawer is drawn from. The reducer builds each new state by
 * copying the current one or EMPTY, so it changes only the fields it names and leaves the rest as
 * they were.
 */
package com.zendemex.features.paymentmethods.ui.mvi.model

import com.zendemex.features.paymentmethods.navigation.model.AdyenNavigationModel
import com.zendemex.features.paymentmethods.navigation.model.BraintreeNavigationModel
import com.zendemex.features.paymentmethods.ui.model.PaymentDrawerHeaderUiModel
import com.zendemex.features.paymentmethods.ui.model.PaymentMethodUiModel
import com.zendemex.features.paymentmethods.ui.model.PaymentMethodsErrorUiModel
import com.zendemex.route.PaymentMethodsRoute

/**
 * The drawer: the list of methods to add ([showPaymentMethodList]), the form of the chosen one
 * ([selectedPaymentMethod]), a spinner, or the error drawer; [dismissDrawer] and [redirectToSettings]
 * close it with a failed or successful result.
 */
data class PaymentMethodsDrawerState(
    val entryPoint: PaymentMethodsRoute.EntryPoint?,
    val showPaymentMethodList: Boolean,
    val list: List<PaymentMethodUiModel>,
    val drawerHeaderUiModel: PaymentDrawerHeaderUiModel,
    val showProgressBar: Boolean,
    val showError: Boolean,
    val errorUiModel: PaymentMethodsErrorUiModel,
    val selectedPaymentMethod: PaymentMethod,
    val adyenNavigationModel: AdyenNavigationModel,
    val braintreeNavigationModel: BraintreeNavigationModel,
    val dismissDrawer: Boolean,
    val redirectToSettings: Boolean,
) {
    companion object {
        /**
         * The opening state: spinner on, no list, nothing selected, and the EMPTY navigation and
         * error models. Init and ResetState start from it, keeping the current entry point.
         */
        val EMPTY = PaymentMethodsDrawerState(
            entryPoint = null,
            showPaymentMethodList = false,
            list = emptyList(),
            drawerHeaderUiModel = PaymentDrawerHeaderUiModel.Empty,
            showProgressBar = true,
            showError = false,
            errorUiModel = PaymentMethodsErrorUiModel.EMPTY,
            selectedPaymentMethod = PaymentMethod.None,
            adyenNavigationModel = AdyenNavigationModel.EMPTY,
            braintreeNavigationModel = BraintreeNavigationModel.EMPTY,
            dismissDrawer = false,
            redirectToSettings = false,
        )
    }
}
