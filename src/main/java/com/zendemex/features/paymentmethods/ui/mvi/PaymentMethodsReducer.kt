/*
 * Reduces screen events and middleware results into the drawer state and the commands to run. UI
 * events mostly raise the spinner and ask the middleware for work. Internal events drop the
 * spinner and show the list, the chosen method or the error. Two helpers shape the ways out:
 * failed puts the error drawer in place of everything else, and backToList returns to the list or
 * dismisses the drawer when there is none.
 */
package com.zendemex.features.paymentmethods.ui.mvi

import com.zendemex.domain.payment.repository.model.PaymentType
import com.zendemex.features.paymentmethods.ui.model.PaymentMethodsErrorUiModel
import com.zendemex.features.paymentmethods.ui.model.PaymentProvider
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethod
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsCommand
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsDrawerState
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The payment methods drawer: it opens on a spinner while the methods load, lists them, shows the form
 * of the chosen one (or hands it to its provider's SDK), and ends with a success that closes it or an
 * error drawer that leads back to the list.
 */
class PaymentMethodsReducer(
    private val stringProvider: SimpleStringProvider,
) : ScreenDslReducer<PaymentMethodsEvent, PaymentMethodsEvent.Ui, PaymentMethodsEvent.Internal, PaymentMethodsDrawerState, PaymentMethodsCommand>(
    PaymentMethodsEvent.Ui::class,
    PaymentMethodsEvent.Internal::class,
) {

    override fun Result.ui(event: PaymentMethodsEvent.Ui) {
        when (event) {
            // Resets to the opening state with the spinner on but keeps the entry point, so one
            // set by an earlier Start reaches LoadPaymentMethods.
            PaymentMethodsEvent.Ui.Init -> {
                state { PaymentMethodsDrawerState.EMPTY.copy(entryPoint = entryPoint) }
                commands { +PaymentMethodsCommand.LoadPaymentMethods(state.entryPoint) }
            }
            is PaymentMethodsEvent.Ui.Start -> state { copy(entryPoint = event.entryPoint) }
            is PaymentMethodsEvent.Ui.OnPaymentMethodClick -> {
                // Hides the list and shows the spinner until the middleware answers with a form, a
                // provider handoff or a failure.
                state { copy(showPaymentMethodList = false, showProgressBar = true) }
                // The tracking label joins the provider value and the type value with a colon.
                commands {
                    +PaymentMethodsCommand.SelectPaymentMethod(event.provider, event.paymentMethodType)
                    +PaymentMethodsCommand.Track("SelectPaymentMethod", "${event.provider.value}:${event.paymentMethodType.value}")
                }
            }
            // The error button and closing a native dialog both lead back to the list, or dismiss
            // the drawer when no list was loaded.
            PaymentMethodsEvent.Ui.OnErrorDrawerButtonClick -> state { backToList() }
            is PaymentMethodsEvent.Ui.OnNativeDialogDismiss -> state { backToList() }
            is PaymentMethodsEvent.Ui.OnAddPaymentMethodFailure -> {
                // A failure reported by the screen shows the error drawer with its message and is
                // tracked by provider value.
                state { failed(event.message) }
                commands { +PaymentMethodsCommand.Track("AddPaymentMethodFailed", event.paymentProvider.value) }
            }
            is PaymentMethodsEvent.Ui.OnAddPaymentMethodSuccess -> {
                // Ends the same way as PaymentMethodAdded from the middleware: the spinner goes
                // and the drawer redirects to settings.
                state { copy(redirectToSettings = true, showProgressBar = false) }
                commands { +PaymentMethodsCommand.Track("AddPaymentMethodSucceeded", event.paymentProvider.value) }
            }
            // These only show the spinner and start no command.
            PaymentMethodsEvent.Ui.OnPayPalRedirection, PaymentMethodsEvent.Ui.OnCreditCardSubmitClick ->
                state { copy(showProgressBar = true) }
            is PaymentMethodsEvent.Ui.OnPayPalAccountDetailsSubmit -> {
                // PayPal and card nonces both go out as Braintree methods, with the nonce's string
                // as the token and the device data passed along.
                state { copy(showProgressBar = true) }
                commands {
                    +PaymentMethodsCommand.SubmitPaymentMethod(PaymentProvider.BRAINTREE, PaymentType.PAYPAL, event.nonce.string, event.deviceData)
                }
            }
            is PaymentMethodsEvent.Ui.OnCreditCardDetailsSubmit -> {
                state { copy(showProgressBar = true) }
                commands {
                    +PaymentMethodsCommand.SubmitPaymentMethod(
                        PaymentProvider.BRAINTREE,
                        PaymentType.CREDIT_CARD,
                        event.cardNonce.string,
                        event.deviceData,
                    )
                }
            }
            is PaymentMethodsEvent.Ui.OnProcessOutCreditCardDetailsSubmit -> {
                // ProcessOut cards carry their own token and card details, so they use a separate
                // command.
                state { copy(showProgressBar = true) }
                commands { +PaymentMethodsCommand.SubmitProcessOutCard(event.cardData) }
            }
            // The same reset as Init, but no load command is sent.
            PaymentMethodsEvent.Ui.ResetState -> state { PaymentMethodsDrawerState.EMPTY.copy(entryPoint = entryPoint) }
        }
    }

    override fun Result.internal(event: PaymentMethodsEvent.Internal) {
        when (event) {
            is PaymentMethodsEvent.Internal.PaymentMethodsLoaded -> state {
                // The loaded list replaces the spinner. Later, whether the list is empty decides
                // whether backToList returns to it or dismisses.
                copy(
                    list = event.list,
                    drawerHeaderUiModel = event.header,
                    showPaymentMethodList = true,
                    showProgressBar = false,
                )
            }
            is PaymentMethodsEvent.Internal.MethodSelected -> state {
                copy(selectedPaymentMethod = event.method, showProgressBar = false)
            }
            is PaymentMethodsEvent.Internal.AdyenReady -> state {
                // The Adyen key is stored, and the tapped type becomes the selected Adyen method.
                copy(
                    adyenNavigationModel = event.model,
                    selectedPaymentMethod = PaymentMethod.AdyenPaymentMethod(event.type),
                    showProgressBar = false,
                )
            }
            is PaymentMethodsEvent.Internal.BraintreeReady -> state {
                copy(braintreeNavigationModel = event.model, selectedPaymentMethod = event.method, showProgressBar = false)
            }
            PaymentMethodsEvent.Internal.PaymentMethodAdded -> state { copy(redirectToSettings = true, showProgressBar = false) }
            is PaymentMethodsEvent.Internal.Failed -> state { failed(event.message) }
        }
    }

    /**
     * Clears the error and any chosen method. With an empty list, e.g. after loading failed,
     * dismissDrawer is set instead of an empty list being shown.
     */
    private fun PaymentMethodsDrawerState.backToList() = copy(
        showError = false,
        showProgressBar = false,
        selectedPaymentMethod = PaymentMethod.None,
        showPaymentMethodList = list.isNotEmpty(),
        dismissDrawer = list.isEmpty(),
    )

    /**
     * Puts the error drawer in place of the list, spinner and form. A blank message, such as "" or
     * only spaces, falls back to the generic error text.
     */
    private fun PaymentMethodsDrawerState.failed(message: String) = copy(
        showError = true,
        showProgressBar = false,
        showPaymentMethodList = false,
        selectedPaymentMethod = PaymentMethod.None,
        errorUiModel = PaymentMethodsErrorUiModel(
            title = stringProvider.getString("paymentMethods.drawer.error.title"),
            message = message.ifBlank { stringProvider.getString("paymentMethods.drawer.error.message") },
            buttonText = stringProvider.getString("paymentMethods.drawer.error.cta"),
        ),
    )
}
