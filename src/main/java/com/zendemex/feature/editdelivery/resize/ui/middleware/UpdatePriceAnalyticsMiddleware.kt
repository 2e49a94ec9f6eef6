/*
 * Reports a price-monitoring event when the resize screen's price updates. It fetches the current
 * subscription and prices the box for the command's week, meals and people in parallel. It then
 * builds a tracking record from the first calculated product plus the order totals and hands it to
 * the tracking processor. The stream emits no events and completes after tracking; a failure in
 * either source, or a calculation with no products, ends it with an error.
 */
package com.zendemex.feature.editdelivery.resize.ui.middleware

import com.zendemex.core.editdelivery.domain.usecase.CalculateBoxPriceUseCase
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryCommand
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryEvent
import com.zendemex.price.monitoring.PriceMonitoringEvent
import com.zendemex.price.monitoring.domain.ZipCodeEncodeEncryptor
import com.zendemex.price.monitoring.model.PriceJourney
import com.zendemex.price.monitoring.model.PriceMonitoringTrackingInfo
import com.zendemex.price.monitoring.model.PriceWidget
import com.zendemex.rx.extensions.pair
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The tracking processor injected here is the one bound under the FirebaseEventProcessor
 * qualifier.
 */
internal class UpdatePriceAnalyticsMiddleware(
    private val calculateBoxPriceUseCase: CalculateBoxPriceUseCase,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val screenNameProvider: ScreenNameProvider,
    private val zipEncodeEncryptor: ZipCodeEncodeEncryptor,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase
) : SimpleMiddleware<ResizeDeliveryCommand.Analytics.SendUpdatePrice, ResizeDeliveryEvent.Internal> {
    override fun execute(command: ResizeDeliveryCommand.Analytics.SendUpdatePrice): Observable<ResizeDeliveryEvent.Internal> {
        // pair() merges the two results into a Pair, which is destructured below as the
        // subscription and the price info.
        return Single.zip(
            getCurrentSubscriptionUseCase.get(Unit),
            calculateBoxPriceUseCase.get(
                CalculateBoxPriceUseCase.Params(command.weekId, command.selectedMealsOption, command.selectedPeopleOption)
            ),
            pair()
        ).flatMapCompletable { (subscription, info) ->
            val product = info.calculatedProducts.first()
            // The postcode goes through zipEncodeEncryptor instead of being passed as is.
            val priceMonitoringTrackingInfo =
                PriceMonitoringTrackingInfo(
                    productSku = product.handle,
                    currency = info.currency,
                    boxPrice = product.unitPrice,
                    boxPriceWithDiscount = product.paidPrice,
                    shippingPrice = info.shippingAmount,
                    shippingDiscount = info.shippingDiscountAmount,
                    totalPrice = info.subTotal,
                    totalPriceWithDiscount = info.grandTotal,
                    voucher = product.couponCode,
                    zipCode = zipEncodeEncryptor.encrypt(subscription.shippingAddress.postcode),
                    requestId = info.requestId,
                    productPriceId = product.priceId
                )

            // The screen name is read from the provider at tracking time, so it reflects whatever
            // the provider reports when the price arrives.
            trackingEventProcessor.track(
                PriceMonitoringEvent(
                    screenName = screenNameProvider.screenName,
                    priceWidget = PriceWidget.CHANGE_BOX_SIZE,
                    priceJourney = PriceJourney.ACTIVE,
                    priceMonitoringTrackingInfo = priceMonitoringTrackingInfo
                )
            )
            // Completing immediately after the synchronous track call lets toObservable finish
            // without emitting any event.
            Completable.complete()
        }.toObservable()
    }
}
