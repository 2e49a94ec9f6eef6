/*
 * Turns the current subscription's payment status into one internal event for the payment methods
 * view. It fetches the subscription first, uses its id to ask for the status, and lets the status
 * pick the event. A failure at any step comes back as an error event instead of a stream error.
 */
package com.zendemex.payment.token.component.ui.middleware

import com.zendemex.domain.payment.GetPaymentStatusUseCase
import com.zendemex.domain.payment.repository.model.PaymentStatus
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.payment.token.component.ui.model.Command
import com.zendemex.payment.token.component.ui.model.Event
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * After a payment method was added, asks where the subscription's payment-method change stands:
 * done, still pending with the provider, or failed.
 */
internal class CheckPaymentStatusMiddleware(
    private val currentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getPaymentStatusUseCase: GetPaymentStatusUseCase,
    private val stringProvider: SimpleStringProvider,
) : SimpleMiddleware<Command.CheckPaymentStatus, Event.Internal> {

    /**
     * The status lookup needs the subscription id, so the two calls run one after the other inside
     * flatMap.
     */
    override fun execute(command: Command.CheckPaymentStatus): Observable<Event.Internal> =
        currentSubscriptionUseCase.get(Unit)
            .flatMap { getPaymentStatusUseCase.get(GetPaymentStatusUseCase.Params(it.id)) }
            .map<Event.Internal> { status ->
                when (status) {
                    PaymentStatus.PENDING -> Event.Internal.OnPaymentMethodUpdatePending
                    // A failed status carries no processor reason here, so the generic localized
                    // declined description is shown.
                    PaymentStatus.FAILED -> Event.Internal.OnPaymentMethodDeclined(
                        stringProvider.getString("paymentMethods.status.declined.description"),
                    )
                    // NONE is treated like SUCCESS: with no change outstanding, the method is
                    // reported as updated.
                    PaymentStatus.SUCCESS, PaymentStatus.NONE -> Event.Internal.OnPaymentMethodUpdated
                }
            }
            .toObservable()
            .onErrorReturn {
                // The first text is for the customer. The second is the throwable's message, or
                // the fixed class text when that message is null.
                Event.Internal.OnErrorOccurred(
                    stringProvider.getString("paymentMethodDrawer.error.body"),
                    it.message ?: "CheckPaymentStatusMiddleware failed",
                )
            }
}
