/*
 * Decides whether a pay-now banner is shown and builds its model when it is. observe pairs the
 * eligibility stream with the dismissed flag. Only an eligible, undismissed pair leads to
 * generatePayNowBannerModel, which joins the first failed order with the order history URL into a
 * PaymentBanner.PayNow. Every other case, including errors and the absence of a failed order,
 * yields PaymentBanner.NotAvailable.
 */
package com.zendemex.features.paymentbanner.domain.usecase.paynow

import com.zendemex.country.api.CountryProvider
import com.zendemex.deliveryheader.banner.api.BannerProvider
import com.zendemex.deliveryheader.banner.api.BannerTypePriority
import com.zendemex.deliveryheader.banner.api.generateBannerId
import com.zendemex.domain.payment.GetOrderHistoryUrlUseCase
import com.zendemex.domain.orders.repository.model.Order
import com.zendemex.features.paymentbanner.domain.flags.PayNowBannerDismissedFlag
import com.zendemex.features.paymentbanner.domain.model.PaymentBanner
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Unit

/**
 * Checks if we need to display a pay now banner and returns a PayNowBanner model if so
 */
internal class GetPayNowBannerUseCase(
    private val countryProvider: CountryProvider,
    private val getFailedOrderDetailsUseCase: GetFailedOrderDetailsUseCase,
    private val shouldDisplayPayNowBannerUseCase: ShouldDisplayPayNowBannerUseCase,
    private val payNowBannerDismissedFlag: PayNowBannerDismissedFlag,
    private val getOrderHistoryUrlUseCase: GetOrderHistoryUrlUseCase
) : ObservableUseCase<BannerProvider.Params, PaymentBanner> {

    private companion object {
        /**
         * This tag goes to generateBannerId together with the subscription id and PAYMENT
         * priority.
         */
        private const val TELEMETRY_TAG = "PAY_NOW"
    }

    override fun observe(params: BannerProvider.Params): Observable<PaymentBanner> {
        // combineLatest emits nothing until both sources have emitted once. After that, it emits a
        // new pair each time either source changes.
        return Observable.combineLatest(
            shouldDisplayPayNowBannerUseCase.observe(Unit),
            payNowBannerDismissedFlag.observe(),
            ::Pair
        )
            .flatMap { (shouldDisplay, wasDismissed) ->
                // We should display if we pass the eligibility criteria and the user hasn't explicitly dismissed
                val shouldDisplayBanner = shouldDisplay && wasDismissed.not()
                // For example, eligible true and dismissed false builds the banner, while eligible
                // true and dismissed true gives NotAvailable.
                if (shouldDisplayBanner) {
                    generatePayNowBannerModel(params)
                } else {
                    Observable.just(PaymentBanner.NotAvailable)
                }
            }
    }

    private fun generatePayNowBannerModel(params: BannerProvider.Params): Observable<PaymentBanner> {
        // If the failed-order stream completes without an order, combineLatest completes empty and
        // defaultIfEmpty turns that into NotAvailable. An error from either source becomes
        // NotAvailable through onErrorReturn.
        return Observable.combineLatest(
            getFailedOrderDetailsUseCase.observe(Unit),
            getOrderHistoryUrlUseCase.get(Unit).toObservable(),
            BiFunction<Order, String, PaymentBanner> { failedOrder, orderHistoryUrl ->

                val bannerId = generateBannerId(
                    params.subscriptionId,
                    priority = BannerTypePriority.PAYMENT,
                    tag = TELEMETRY_TAG
                )

                // The date is taken from the first order line only. It falls back to an empty
                // string when the order has no lines or that line's date is null.
                val deliveryDate = failedOrder.orderLines.firstOrNull()?.deliveryDate.orEmpty()

                PaymentBanner.PayNow(
                    id = bannerId,
                    url = orderHistoryUrl,
                    deliveryDate = deliveryDate,
                    orderAmount = failedOrder.grandTotal,
                    country = countryProvider.getCountry()
                )
            }
        ).onErrorReturn { PaymentBanner.NotAvailable }
            .defaultIfEmpty(PaymentBanner.NotAvailable)
    }
}
