/*
 * Changes the current subscription's payment method to a chosen stored token. The subscription and
 * the country are loaded together, the change request goes to the payment repository, and toEvent
 * maps the returned change status to one event. A failure at any step becomes an error event.
 */
package com.zendemex.payment.token.component.ui.middleware

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.PaymentChangeRequest
import com.zendemex.domain.payment.repository.model.PaymentChangeStatus
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.payment.token.component.ui.model.Command
import com.zendemex.payment.token.component.ui.model.Event
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * Makes the chosen stored token the current subscription's payment method. The payments service
 * retries an outstanding payment with it, so the answer may be a refusal: that is reported as
 * declined with the processor's reason, a pending answer as processing.
 */
internal class UpdatePaymentTokenMiddleware(
    private val countryProvider: CountryProvider,
    private val currentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val paymentRepository: PaymentRepository,
    private val stringProvider: SimpleStringProvider,
) : SimpleMiddleware<Command.UpdatePaymentToken, Event.Internal> {

    /**
     * zipWith waits for both the subscription and the country before the request is built; neither
     * lookup depends on the other's result.
     */
    override fun execute(command: Command.UpdatePaymentToken): Observable<Event.Internal> =
        currentSubscriptionUseCase.get(Unit)
            .zipWith(countryProvider.loadCountry()) { subscription, country -> subscription to country }
            .flatMap { (subscription, country) ->
                paymentRepository.updateUserPaymentToken(
                    PaymentChangeRequest(
                        subscriptionId = subscription.id,
                        workflow = ChangePaymentMethodWorkflow.CHANGE.value,
                        paymentTokenId = command.paymentTokenId,
                    ),
                    country.code.lowercase(),
                )
            }
            .map(::toEvent)
            .toObservable()
            .onErrorReturn {
                // The customer sees the generic drawer error. The second value keeps the
                // throwable's message, or the fixed class text when it has none.
                Event.Internal.OnErrorOccurred(
                    stringProvider.getString("paymentMethodDrawer.error.body"),
                    it.message ?: "UpdatePaymentTokenMiddleware failed",
                )
            }

    /**
     * The order of checks settles overlaps: a status that is both successful and pending counts as
     * updated. An empty refusal reason falls back to the localized declined description, so ""
     * gives that text while a non-empty reason is shown as it is.
     */
    private fun toEvent(status: PaymentChangeStatus): Event.Internal = when {
        status.isSuccessful -> Event.Internal.OnPaymentMethodUpdated
        status.isPending -> Event.Internal.OnPaymentMethodUpdatePending
        else -> Event.Internal.OnPaymentMethodDeclined(
            status.refusalReason.ifEmpty { stringProvider.getString("paymentMethods.status.declined.description") },
        )
    }
}
