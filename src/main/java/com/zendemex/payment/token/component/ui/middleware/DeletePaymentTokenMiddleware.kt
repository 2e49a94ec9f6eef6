/*
 * Deletes a stored payment token for the customer's country and answers with one event: the
 * deleted row on success, or an error event on any failure.
 */
package com.zendemex.payment.token.component.ui.middleware

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.payment.token.component.ui.model.Command
import com.zendemex.payment.token.component.ui.model.Event
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/** Deletes a stored token at the payments service; the row goes once the service confirms. */
internal class DeletePaymentTokenMiddleware(
    private val countryProvider: CountryProvider,
    private val paymentRepository: PaymentRepository,
    private val stringProvider: SimpleStringProvider,
) : SimpleMiddleware<Command.DeletePaymentToken, Event.Internal> {

    override fun execute(command: Command.DeletePaymentToken): Observable<Event.Internal> =
        countryProvider.loadCountry()
            .flatMapCompletable {
                // The country code is lowercased and the Int id is sent as text, so "DE" and 42
                // become "de" and "42".
                paymentRepository.deletePaymentToken(it.code.lowercase(), command.paymentToken.id.toString())
            }
            .andThen(Observable.just<Event.Internal>(Event.Internal.OnPaymentMethodDeleted(command.paymentToken)))
            .onErrorReturn {
                // Covers a failure to load the country as well as a failed deletion; no deleted
                // event is emitted in that case.
                Event.Internal.OnErrorOccurred(
                    stringProvider.getString("paymentMethodDrawer.error.body"),
                    it.message ?: "DeletePaymentTokenMiddleware failed",
                )
            }
}
