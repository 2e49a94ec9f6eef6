/*
 * Declares the drawer's three message types. Ui events come from the screen, Internal events are
 * the middleware's results, and commands are the work the reducer asks the middleware to do.
 */
package com.zendemex.features.paymentmethods.ui.mvi.model

import com.braintreepayments.api.CardNonce
import com.braintreepayments.api.PayPalNativeCheckoutAccountNonce
import com.zendemex.domain.payment.repository.model.PaymentType
import com.zendemex.features.paymentmethods.navigation.model.AdyenNavigationModel
import com.zendemex.features.paymentmethods.navigation.model.BraintreeNavigationModel
import com.zendemex.features.paymentmethods.ui.model.PaymentDrawerHeaderUiModel
import com.zendemex.features.paymentmethods.ui.model.PaymentMethodUiModel
import com.zendemex.features.paymentmethods.ui.model.PaymentProvider
import com.zendemex.processout.model.CardData
import com.zendemex.route.PaymentMethodsRoute

sealed interface PaymentMethodsEvent {

    /**
     * Handled by the reducer's ui branch. The submit events carry Braintree nonces or ProcessOut
     * card data, which the reducer turns into submit commands.
     */
    sealed interface Ui : PaymentMethodsEvent {
        data object Init : Ui
        data class Start(val entryPoint: PaymentMethodsRoute.EntryPoint) : Ui
        data class OnPaymentMethodClick(val provider: PaymentProvider, val paymentMethodType: PaymentType) : Ui
        data object OnErrorDrawerButtonClick : Ui
        data class OnAddPaymentMethodFailure(val paymentProvider: PaymentProvider, val message: String) : Ui
        data class OnAddPaymentMethodSuccess(val paymentProvider: PaymentProvider) : Ui
        data class OnNativeDialogDismiss(val paymentProvider: PaymentProvider, val paymentType: PaymentType) : Ui
        /**
         * The nonce's string goes to the service as the token, and deviceData is passed on
         * unchanged.
         */
        data class OnPayPalAccountDetailsSubmit(val nonce: PayPalNativeCheckoutAccountNonce, val deviceData: String) : Ui
        data class OnCreditCardDetailsSubmit(val cardNonce: CardNonce, val deviceData: String) : Ui
        data object OnCreditCardSubmitClick : Ui
        data object OnPayPalRedirection : Ui
        data class OnProcessOutCreditCardDetailsSubmit(val cardData: CardData) : Ui
        data object ResetState : Ui
    }

    /**
     * Emitted by the middleware and handled by the reducer's internal branch. Failed may carry a
     * blank message, in which case the generic error text is shown.
     */
    sealed interface Internal : PaymentMethodsEvent {
        data class PaymentMethodsLoaded(
            val list: List<PaymentMethodUiModel>,
            val header: PaymentDrawerHeaderUiModel,
        ) : Internal
        data class AdyenReady(val model: AdyenNavigationModel, val type: PaymentType) : Internal
        /**
         * method is the Braintree PayPal flow or card form, chosen by the tapped type.
         */
        data class BraintreeReady(val model: BraintreeNavigationModel, val method: PaymentMethod) : Internal
        data class MethodSelected(val method: PaymentMethod) : Internal
        data object PaymentMethodAdded : Internal
        data class Failed(val message: String) : Internal
    }
}

sealed interface PaymentMethodsCommand {
    /**
     * The reducer fills entryPoint from state when it handles Init.
     */
    data class LoadPaymentMethods(val entryPoint: PaymentMethodsRoute.EntryPoint?) : PaymentMethodsCommand
    data class SelectPaymentMethod(val provider: PaymentProvider, val type: PaymentType) : PaymentMethodsCommand
    /** Sends a tokenised method to the payments service as the subscription's new one. */
    data class SubmitPaymentMethod(val provider: PaymentProvider, val type: PaymentType, val token: String, val deviceData: String) :
        PaymentMethodsCommand
    data class SubmitProcessOutCard(val cardData: CardData) : PaymentMethodsCommand
    /**
     * Only logged at debug level; it produces no event.
     */
    data class Track(val action: String, val label: String) : PaymentMethodsCommand
}
