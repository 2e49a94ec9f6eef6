/*
 * Loads the current subscription, then that subscription's payment tokens, builds rows with
 * default tokens first, and emits the resulting view model as InitialDataLoaded. A
 * DefaultPaymentExpired event follows when the first row is default and expired. Any failure in
 * the chain is replaced by an empty view model plus an error event, so the stream ends normally
 * instead of erroring.
 */
package com.zendemex.payment.token.component.ui.middleware

import com.zendemex.core.paymentmethoddetail.domain.PaymentMethodUiModelMapper
import com.zendemex.domain.payment.GetUserPaymentTokensUseCase
import com.zendemex.domain.payment.repository.model.UserPaymentToken
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.payment.token.component.ui.mapper.UiModelMapper
import com.zendemex.payment.token.component.ui.model.Command
import com.zendemex.payment.token.component.ui.model.Event
import com.zendemex.payment.token.component.ui.model.PaymentTokenRowUiModel
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

internal class LoadInitialDataMiddleware(
    private val currentSubscriptionsUseCase: GetCurrentSubscriptionUseCase,
    private val userPaymentTokensUseCase: GetUserPaymentTokensUseCase,
    private val paymentMethodUiModelMapper: PaymentMethodUiModelMapper,
    private val viewUiModelMapper: UiModelMapper,
    private val stringProvider: SimpleStringProvider,
) : SimpleMiddleware<Command.LoadInitialData, Event.Internal> {

    /**
     * The token request needs the subscription id, so the two calls run in sequence.
     * sortedByDescending on a Boolean puts true first and keeps the order of equal rows, so
     * [A(false), B(true), C(false)] becomes [B, A, C].
     */
    override fun execute(command: Command.LoadInitialData): Observable<Event.Internal> =
        currentSubscriptionsUseCase
            .get(Unit)
            .flatMap { currentSubscription ->
                userPaymentTokensUseCase.get(
                    GetUserPaymentTokensUseCase.Params(currentSubscription.id),
                )
            }
            .map { userPaymentTokens ->
                userPaymentTokens.map { userPaymentToken ->
                    userPaymentToken.mapToPaymentTokenUiModel()
                }.sortedByDescending(PaymentTokenRowUiModel::isDefault)
            }
            .map(viewUiModelMapper::apply)
            .flatMapObservable { viewUiModel ->
                val firstEvent = Event.Internal.InitialDataLoaded(viewUiModel)
                // Only the first row is checked, since the sort moves any default row to the
                // front; isNotEmpty stops first() from throwing on an empty list.
                if (viewUiModel.paymentMethods.isNotEmpty() &&
                    viewUiModel.paymentMethods.first().isDefault &&
                    viewUiModel.paymentMethods.first().isExpired
                ) {
                    // The loaded data is emitted before the expiry event, so the screen already
                    // has its rows when the expiry is handled.
                    Observable.just(firstEvent, Event.Internal.DefaultPaymentExpired)
                } else {
                    Observable.just(firstEvent)
                }
            }
            .onErrorResumeNext {
                // A fixed text stands in when the throwable has no message; it is sent alongside
                // the localised body in OnErrorOccurred.
                val message = it.message ?: "PaymentMethodsViewLoadInitialDataMiddleware failed"
                val userFriendlyError = stringProvider.getString("paymentMethodDrawer.error.body")
                // An empty row list still yields InitialDataLoaded, so the screen leaves its
                // loading state before the error event arrives.
                val viewUiModel = viewUiModelMapper.apply(emptyList())
                Observable.just(
                    Event.Internal.InitialDataLoaded(viewUiModel),
                    Event.Internal.OnErrorOccurred(userFriendlyError, message),
                )
            }

    /**
     * Every row starts unselected; the token's method and details go through the shared payment
     * method mapper.
     */
    private fun UserPaymentToken.mapToPaymentTokenUiModel() =
        PaymentTokenRowUiModel(
            id = paymentToken.id,
            isSelected = false,
            isDefault = isDefault,
            isExpired = isExpired,
            paymentMethod = paymentMethodUiModelMapper
                .apply(
                    PaymentMethodUiModelMapper.Params(
                        paymentToken.method,
                        paymentToken.details,
                    ),
                ),
        )
}
