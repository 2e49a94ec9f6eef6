/*
 * Builds the price tracking info for one delivery week by combining the current subscription with
 * a box price calculation. get zips two Singles: the subscription lookup and getCalculationResult,
 * which turns the week's box specs (meals and people) into a priced calculation. It then maps the
 * pair into a PriceMonitoringTrackingInfo and encrypts the shipping postcode before it is stored.
 * An error from either source fails the returned Single, and no partial info is emitted.
 */
package com.zendemex.price.monitoring.domain

import com.zendemex.core.editdelivery.domain.usecase.CalculateBoxPriceUseCase
import com.zendemex.deliverystatusinfo.BoxSpecsProvider
import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.price.monitoring.model.PriceMonitoringTrackingInfo
import com.zendemex.rx.extensions.pair
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import kotlin.Unit

class DefaultGetPriceMonitoringTrackingInfo @Inject constructor(
    private val calculateBoxPriceUseCase: CalculateBoxPriceUseCase,
    private val boxSpecsProvider: BoxSpecsProvider,
    private val zipEncodeEncryptor: ZipCodeEncodeEncryptor,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase
) : GetPriceMonitoringTrackingInfo {

    override fun get(params: GetPriceMonitoringTrackingInfo.Params): Single<PriceMonitoringTrackingInfo> {
        return Single
            .zip(
                getCurrentSubscriptionUseCase.get(Unit),
                getCalculationResult(params.weekId),
                pair()
            )
            .map { (subscription, calculationInfo) ->
                val product = calculationInfo.calculatedProducts.first()
                // Only the first calculated product supplies the SKU, box prices, coupon and price
                // id. An empty product list makes first() throw NoSuchElementException, which
                // fails the Single. Shipping, currency and totals come from the whole calculation.
                PriceMonitoringTrackingInfo(
                    productSku = product.handle,
                    boxPrice = product.unitPrice,
                    boxPriceWithDiscount = product.paidPrice,
                    shippingPrice = calculationInfo.shippingAmount,
                    shippingDiscount = calculationInfo.shippingDiscountAmount,
                    currency = calculationInfo.currency,
                    totalPrice = calculationInfo.subTotal,
                    totalPriceWithDiscount = calculationInfo.grandTotal,
                    voucher = product.couponCode,
                    zipCode = zipEncodeEncryptor.encrypt(subscription.shippingAddress.postcode),
                    requestId = calculationInfo.requestId,
                    productPriceId = product.priceId,
                )
            }
    }

    /**
     * firstOrError takes only the first box specs emission and turns an ongoing stream into a
     * Single that feeds one price calculation. If the stream completes without emitting, the
     * Single errors instead.
     */
    private fun getCalculationResult(weekId: WeekId): Single<CalculationInfo> {
        return boxSpecsProvider
            .getBoxSpecs(weekId.id)
            .firstOrError()
            .flatMap { boxSpecs ->
                calculateBoxPriceUseCase.get(
                    params = CalculateBoxPriceUseCase.Params(
                        weekId = weekId,
                        numberOfMeals = boxSpecs.meals,
                        numberOfPeople = boxSpecs.numberOfPeople
                    )
                )
            }
    }
}
