/*
 * Loads the payment screen's data. It fetches the current subscription, uses its id to ask for the
 * payment status, and emits one data event with the texts and whether a change is pending. On
 * failure the screen still gets its texts, followed by an error event.
 */
package com.zendemex.payment.ui.middleware

import com.zendemex.domain.payment.GetPaymentStatusUseCase
import com.zendemex.domain.payment.repository.model.PaymentStatus
import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.payment.ui.model.PaymentScreenCommand
import com.zendemex.payment.ui.model.PaymentScreenEvent
import com.zendemex.payment.ui.model.PaymentScreenUiModel
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * Loads the payment screen's texts and whether the current subscription's last payment-method
 * change is still pending (then the default token is shown as being updated).
 */
internal class LoadPaymentScreenDataMiddleware(
    private val currentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getPaymentStatusUseCase: GetPaymentStatusUseCase,
    private val stringProvider: SimpleStringProvider,
) : SimpleMiddleware<PaymentScreenCommand.LoadInitialData, PaymentScreenEvent.Internal> {

    /**
     * Only PENDING sets isUpdatingDefaultToken; every other status gives false.
     */
    override fun execute(command: PaymentScreenCommand.LoadInitialData): Observable<PaymentScreenEvent.Internal> =
        currentSubscriptionUseCase.get(Unit)
            .flatMap { getPaymentStatusUseCase.get(GetPaymentStatusUseCase.Params(it.id)) }
            .map<PaymentScreenEvent.Internal> { status ->
                PaymentScreenEvent.Internal.OnDataLoaded(
                    isUpdatingDefaultToken = status == PaymentStatus.PENDING,
                    uiModel = uiModel(),
                )
            }
            .toObservable()
            .onErrorResumeNext {
                // Emits two events in this order: first the data with isUpdatingDefaultToken
                // false, so the screen has its texts, then the error to show.
                Observable.just(
                    PaymentScreenEvent.Internal.OnDataLoaded(false, uiModel()),
                    PaymentScreenEvent.Internal.OnErrorOccurred(stringProvider.getString("paymentMethodDrawer.error.body")),
                )
            }

    /**
     * The texts are read from the string provider on each call. The banner is always None here, so
     * this middleware never sets a banner.
     */
    private fun uiModel() = PaymentScreenUiModel(
        toolbarTitle = stringProvider.getString("paymentMethods.screen.toolbar"),
        title = stringProvider.getString("paymentMethods.screen.title"),
        subtitle = stringProvider.getString("paymentMethods.screen.subtitle"),
        processingMessage = stringProvider.getString("paymentMethods.screen.processing"),
        bannerType = BannerType.None,
    )
}
