/*
 * Turns each drawer command into a stream of internal events for the reducer. Each network path
 * first resolves the country as a lowercase code, then calls the payment repository on the io
 * scheduler. Any failure becomes a Failed event, so the streams end with an event rather than an
 * error. Selection either answers at once (ProcessOut, unknown providers) or first fetches the
 * provider's client key. Submission pairs the current subscription with the country and maps the
 * change status to added or failed, while tracking only writes a debug log and emits nothing.
 */
package com.zendemex.features.paymentmethods.ui.mvi

import com.adyen.checkout.dropin.PaymentMethodsApiResponse
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.PaymentChangeRequest
import com.zendemex.domain.payment.repository.model.PaymentChangeStatus
import com.zendemex.domain.payment.repository.model.PaymentData
import com.zendemex.domain.payment.repository.model.PaymentType
import com.zendemex.domain.payment.repository.model.PaymentTypeScenario
import com.zendemex.domain.payment.repository.model.ProcessOutCreditCardDetails
import com.zendemex.features.paymentmethods.R
import com.zendemex.features.paymentmethods.navigation.model.AdyenNavigationModel
import com.zendemex.features.paymentmethods.navigation.model.BraintreeNavigationModel
import com.zendemex.features.paymentmethods.ui.model.PaymentDrawerHeaderUiModel
import com.zendemex.features.paymentmethods.ui.model.PaymentMethodUiModel
import com.zendemex.features.paymentmethods.ui.model.PaymentProvider
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethod
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsCommand
import com.zendemex.features.paymentmethods.ui.mvi.model.PaymentMethodsEvent
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The drawer's work: the methods the payments service offers to add, the client key of the chosen
 * method's provider, and sending a tokenised method to the payments service as the subscription's new
 * one (which may be refused, e.g. when an outstanding payment is retried with it).
 */
class PaymentMethodsMiddlewareDelegate(
    private val paymentRepository: PaymentRepository,
    private val countryProvider: CountryProvider,
    private val currentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val stringProvider: SimpleStringProvider,
) : MiddlewareDelegate<PaymentMethodsCommand, PaymentMethodsEvent.Internal> {

    /**
     * Each command becomes one Observable. SubmitPaymentMethod and SubmitProcessOutCard differ
     * only in the PaymentData they build before both go through submit.
     */
    override fun processCommands(command: PaymentMethodsCommand): Observable<PaymentMethodsEvent.Internal> = when (command) {
        is PaymentMethodsCommand.LoadPaymentMethods -> loadPaymentMethods()
        is PaymentMethodsCommand.SelectPaymentMethod -> select(command.provider, command.type)
        is PaymentMethodsCommand.SubmitPaymentMethod -> submit(
            when (command.type) {
                // The payload is picked by type alone: PAYPAL becomes a PayPal payload and every
                // other type a Braintree card. The token is sent as the nonce and all account or
                // card details are left null.
                PaymentType.PAYPAL -> PaymentData.PayPal(
                    type = command.type.value,
                    nonce = command.token,
                    deviceData = command.deviceData,
                    paypalAccountDetails = com.zendemex.domain.payment.repository.model.PayPalAccountDetails(null, null, null, null, null, null, null),
                )
                else -> PaymentData.BraintreeCreditCard(
                    type = command.type.value,
                    nonce = command.token,
                    deviceData = command.deviceData,
                    cardDetails = com.zendemex.domain.payment.repository.model.BraintreeCreditCardDetails(null, null, null, null, null, null),
                )
            },
        )
        is PaymentMethodsCommand.SubmitProcessOutCard -> submit(
            PaymentData.ProcessOutCreditCard(
                type = PaymentType.CREDIT_CARD.value,
                cardToken = command.cardData.token,
                cardDetails = ProcessOutCreditCardDetails(
                    expirationMonth = command.cardData.expirationMonth,
                    expirationYear = command.cardData.expirationYear,
                    cardType = command.cardData.cardType,
                    lastFourDigits = command.cardData.lastFourDigits,
                ),
            ),
        )
        is PaymentMethodsCommand.Track -> Observable.fromCallable {
            // Logs the action and label at debug level. The flatMap to an empty Observable means
            // the command completes without any event reaching the reducer.
            Timber.d("PaymentMethodsDrawer %s %s", command.action, command.label)
        }.flatMap { Observable.empty() }
    }

    /**
     * Resolves the customer's country code in lower case, e.g. "GB" becomes "gb", the form every
     * repository call here is given.
     */
    private fun country(): Single<String> = countryProvider.loadCountry().map { it.code.lowercase() }

    /**
     * Fetches the types offered for the CHANGE scenario and maps each to a row: credit cards get
     * the card icon, all other types the wallet icon. Subtitles stay empty and unrecognised
     * provider strings become UNKNOWN. If the country or the fetch fails, the stream yields Failed
     * with the load-error text.
     */
    private fun loadPaymentMethods(): Observable<PaymentMethodsEvent.Internal> =
        country()
            .flatMap { paymentRepository.fetchPaymentTypes(it, PaymentTypeScenario.CHANGE) }
            .map<PaymentMethodsEvent.Internal> { options ->
                PaymentMethodsEvent.Internal.PaymentMethodsLoaded(
                    list = options.map { option ->
                        PaymentMethodUiModel(
                            provider = PaymentProvider.fromValue(option.provider),
                            paymentMethodType = option.type,
                            title = option.name,
                            subtitle = "",
                            icon = if (option.type == PaymentType.CREDIT_CARD) R.drawable.ic_payment_card_24 else R.drawable.ic_payment_wallet_24,
                        )
                    },
                    header = PaymentDrawerHeaderUiModel.ChangePaymentMethod(text("paymentMethods.drawer.title")),
                )
            }
            .onErrorReturn { PaymentMethodsEvent.Internal.Failed(text("paymentMethods.drawer.error.load")) }
            .subscribeOn(Schedulers.io())
            .toObservable()

    /**
     * Decides what the drawer shows next for the tapped method. Only Braintree and Adyen need a
     * network call, for their client key.
     */
    private fun select(provider: PaymentProvider, type: PaymentType): Observable<PaymentMethodsEvent.Internal> = when (provider) {
        // ProcessOut needs no key here, so the answer is emitted at once: its card form for
        // CREDIT_CARD, an unsupported-method error for any other type.
        PaymentProvider.PROCESS_OUT -> Observable.just(
            if (type == PaymentType.CREDIT_CARD) {
                PaymentMethodsEvent.Internal.MethodSelected(
                    PaymentMethod.ProcessOutPaymentMethod.CreditCard(
                        drawerTitle = text("paymentMethods.card.title"),
                        positiveCta = text("paymentMethods.card.add"),
                        negativeCta = text("paymentMethods.card.cancel"),
                    ),
                )
            } else {
                PaymentMethodsEvent.Internal.Failed(text("paymentMethods.drawer.error.unsupported"))
            },
        )
        // Braintree gets its client key together with what to open: the PayPal flow for PAYPAL, or
        // the card form with its texts for any other type. A failed key lookup ends in the generic
        // error.
        PaymentProvider.BRAINTREE -> clientKey(provider).map<PaymentMethodsEvent.Internal> { key ->
            PaymentMethodsEvent.Internal.BraintreeReady(
                BraintreeNavigationModel(key),
                if (type == PaymentType.PAYPAL) {
                    PaymentMethod.BraintreePaymentMethod.PayPal
                } else {
                    PaymentMethod.BraintreePaymentMethod.CreditCard(
                        drawerTitle = text("paymentMethods.card.title"),
                        addButton = text("paymentMethods.card.add"),
                        cancelButton = text("paymentMethods.card.cancel"),
                    )
                },
            )
        }.onErrorReturn { PaymentMethodsEvent.Internal.Failed(text("paymentMethods.drawer.error.message")) }
        // Adyen gets its key with a no-argument PaymentMethodsApiResponse and the tapped type,
        // which the reducer turns into the selected Adyen method.
        PaymentProvider.ADYEN -> clientKey(provider).map<PaymentMethodsEvent.Internal> { key ->
            PaymentMethodsEvent.Internal.AdyenReady(AdyenNavigationModel(key, PaymentMethodsApiResponse()), type)
        }.onErrorReturn { PaymentMethodsEvent.Internal.Failed(text("paymentMethods.drawer.error.message")) }
        // A provider string that matched no known value is refused with the unsupported text,
        // without any network call.
        PaymentProvider.UNKNOWN -> Observable.just(PaymentMethodsEvent.Internal.Failed(text("paymentMethods.drawer.error.unsupported")))
    }

    /**
     * Returns the client key of the first entry whose provider equals the enum's value ignoring
     * case, e.g. "Braintree" matches BRAINTREE. With no match, first throws, and the callers turn
     * that into Failed.
     */
    private fun clientKey(provider: PaymentProvider): Observable<String> =
        country()
            .flatMap { paymentRepository.getClientKeys(it) }
            .map { keys -> keys.first { it.provider.equals(provider.value, ignoreCase = true) }.clientKey }
            .subscribeOn(Schedulers.io())
            .toObservable()

    /**
     * Needs both the current subscription and the country. If either fails, or the update call
     * fails, the stream emits Failed with the generic message. The request always uses the CHANGE
     * workflow with the subscription's id.
     */
    private fun submit(paymentData: PaymentData): Observable<PaymentMethodsEvent.Internal> =
        currentSubscriptionUseCase.get(Unit)
            .zipWith(country()) { subscription, country -> subscription.id to country }
            .flatMap { (subscriptionId, country) ->
                paymentRepository.updateUserPaymentToken(
                    PaymentChangeRequest(
                        subscriptionId = subscriptionId,
                        workflow = ChangePaymentMethodWorkflow.CHANGE.value,
                        paymentData = paymentData,
                    ),
                    country,
                )
            }
            .map(::toEvent)
            .onErrorReturn { PaymentMethodsEvent.Internal.Failed(text("paymentMethods.drawer.error.message")) }
            .subscribeOn(Schedulers.io())
            .toObservable()

    /**
     * A pending change counts as added, just like a successful one. Otherwise the service's
     * refusal reason is shown, or the generic message when that reason is empty.
     */
    private fun toEvent(status: PaymentChangeStatus): PaymentMethodsEvent.Internal = when {
        status.isSuccessful || status.isPending -> PaymentMethodsEvent.Internal.PaymentMethodAdded
        else -> PaymentMethodsEvent.Internal.Failed(status.refusalReason.ifEmpty { text("paymentMethods.drawer.error.message") })
    }

    private fun text(key: String) = stringProvider.getString(key)
}
