/*
 * Builds a reactivation price quote that includes a voucher, and falls back to
 * ReactivationPriceResponse.EMPTY whenever a quote cannot be produced. get first reads the
 * discount-calculation flag, then loads the reactivation subscription, then runs the voucher check
 * with that subscription's id, and only then posts a request body built by
 * createReactivationPriceRequest. The voucher check does not change the data passed along: it only
 * lets the chain continue, and any error it raises ends in EMPTY. A single onErrorReturn at the
 * end turns failures from any step into EMPTY, so callers never receive an error.
 */
package com.zendemex.domain.reactivation.usecase

import com.zendemex.businessdivision.BusinessDivisionProvider
import com.zendemex.data.customer.CustomerAttributesRepository
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import com.zendemex.domain.reactivationvoucher.InvalidReactivationVoucherUseCase
import com.zendemex.reactivationprice.data.model.Delivery
import com.zendemex.reactivationprice.data.model.Product
import com.zendemex.reactivationprice.data.model.ReactivationPriceRequestBody
import com.zendemex.reactivationprice.data.model.ShippingAddress
import com.zendemex.reactivationprice.domain.ReactivationPriceRepository
import com.zendemex.reactivationprice.domain.model.ReactivationPriceResponse
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

class GetPriceCalculationWithVoucherUseCase(
    private val getReactivationSubscriptionUseCase: GetReactivationSubscriptionUseCase,
    private val invalidReactivationVoucherUseCase: InvalidReactivationVoucherUseCase,
    private val isDiscountPriceCalculationEnabledUseCase: IsReactivationDiscountPriceCalculationEnabledUseCase,
    private val businessDivisionProvider: BusinessDivisionProvider,
    private val customerAttributesRepository: CustomerAttributesRepository,
    private val reactivationPriceRepository: ReactivationPriceRepository
) : UseCase<GetPriceCalculationWithVoucherUseCase.Param, ReactivationPriceResponse> {

    /**
     * An empty voucher or a disabled flag returns EMPTY at once, without calling the subscription,
     * voucher or price services; for example, Param(id, "") always yields EMPTY.
     */
    override fun get(params: Param): Single<ReactivationPriceResponse> {
        // getOrDefault(false) makes an unavailable flag value count as disabled rather than
        // failing the chain.
        return isDiscountPriceCalculationEnabledUseCase.get(Unit)
            .map { it.getOrDefault(false) }
            .flatMap { isEnabled ->
                if (isEnabled && params.voucherCode.isNotEmpty()) {
                    // Uses the default modules of GetReactivationSubscriptionUseCase;
                    // Param.subscriptionId plays no part here, because the id comes from the
                    // loaded subscription.
                    getReactivationSubscriptionUseCase.get(GetReactivationSubscriptionUseCase.Params())
                        .flatMap { subscription ->
                            invalidReactivationVoucherUseCase
                                .observe(InvalidReactivationVoucherUseCase.Param(subscription.id, params.voucherCode))
                                .map { subscription }
                        }
                        .flatMap { subscription ->
                            val body = createReactivationPriceRequest(subscription, params.voucherCode)
                            // The body is built once and reused, so the retry below sends exactly
                            // the same request.
                            reactivationPriceRepository.getReactivationPrice(
                                subscriptionId = subscription.id,
                                priceCalculationRequestBody = body
                            ).onErrorResumeNext {
                                // Any error from the first call triggers one more identical call;
                                // if that also fails, the error reaches onErrorReturn and becomes
                                // EMPTY.
                                reactivationPriceRepository.getReactivationPrice(
                                    subscriptionId = subscription.id,
                                    priceCalculationRequestBody = body
                                )
                            }
                        }
                } else Single.just(ReactivationPriceResponse.EMPTY)
            }.onErrorReturn {
                // This also covers exceptions thrown while the request body is built inside
                // flatMap, such as a failure to read the customer attributes.
                ReactivationPriceResponse.EMPTY
            }
    }

    /**
     * Prices a single delivery: the start and end dates are both the reactivation delivery date,
     * and the product list holds only the subscription's product type. The customer id is read
     * synchronously when this runs, a null second address line is sent as an empty string, and
     * area is always empty.
     */
    private fun createReactivationPriceRequest(subscriptionBFF: SubscriptionBFF, voucherCode: String): ReactivationPriceRequestBody =
        ReactivationPriceRequestBody(
            businessDivision = businessDivisionProvider.get(),
            customerId = customerAttributesRepository.readPublicCustomerAttributes().publicId,
            accountId = subscriptionBFF.customer.uuid,
            subscriptionId = subscriptionBFF.customerPlanId,
            delivery = Delivery(
                scheduleId = subscriptionBFF.reactivationDeliveryOption.handle,
                startDate = subscriptionBFF.reactivationDeliveryOption.deliveryDate,
                endDate = subscriptionBFF.reactivationDeliveryOption.deliveryDate
            ),
            products = listOf(Product(slug = subscriptionBFF.productType.handle)),
            voucher = voucherCode,
            shippingAddress = ShippingAddress(
                addressLine1 = subscriptionBFF.shippingAddress.address,
                addressLine2 = subscriptionBFF.shippingAddress.address2.orEmpty(),
                state = subscriptionBFF.shippingAddress.region.code,
                city = subscriptionBFF.shippingAddress.city,
                area = "",
                postalCode = subscriptionBFF.shippingAddress.postcode
            )
        )

    data class Param(private val subscriptionId: String, val voucherCode: String)
}
