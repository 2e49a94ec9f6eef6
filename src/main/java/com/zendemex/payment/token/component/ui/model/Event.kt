/*
 * Events of the payment methods view, split into customer actions (Ui) and results of the view's
 * work (Internal). Internal is the type the middlewares emit.
 */
package com.zendemex.payment.token.component.ui.model

/** What happens on the payment methods view: the customer's actions and the results of work. */
sealed class Event {

    sealed class Ui : Event() {
        data object Init : Ui()
        data class OnPaymentMethodChosen(val selectedPaymentToken: PaymentTokenRowUiModel) : Ui()
        data class OnConfirmPaymentMethodDeletion(val paymentToken: PaymentTokenRowUiModel) : Ui()
        data object OnAddButtonClick : Ui()
        data object OnUpdateButtonClick : Ui()
        data object OnPaymentMethodChanged : Ui()
        data object OnPaymentStatusConsumed : Ui()
        data object OnBannerTypeConsumed : Ui()
    }

    sealed class Internal : Event() {
        data object CheckPaymentChangeStatus : Internal()
        data class InitialDataLoaded(val uiModel: PaymentTokenComponentUiModel) : Internal()
        data class OnPaymentMethodDeleted(val paymentToken: PaymentTokenRowUiModel) : Internal()
        data object OnPaymentMethodUpdated : Internal()
        data object OnPaymentMethodUpdatePending : Internal()
        /**
         * Holds the text to show the customer: the processor's refusal reason or a localized
         * fallback.
         */
        data class OnPaymentMethodDeclined(val userFriendlyError: String) : Internal()
        data object DefaultPaymentExpired : Internal()
        /**
         * The first value is localized for the customer; message is the technical text taken from
         * the failure.
         */
        data class OnErrorOccurred(val userFriendlyError: String, val message: String) : Internal()
    }
}
