/*
 * Calls the reactivation price endpoint and flattens the backend's money objects into a
 * ReactivationPriceResponse of plain minor-unit amounts.
 */
package com.zendemex.reactivationprice.data

import com.zendemex.reactivationprice.data.model.ReactivationPriceRequestBody
import com.zendemex.reactivationprice.domain.ReactivationPriceRepository
import com.zendemex.reactivationprice.domain.model.ReactivationPriceResponse
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Prices a reactivation through the backend: the box before and after the voucher, and the shipping.
 */
class DefaultReactivationPriceRepository @Inject constructor(
    private val api: ReactivationPriceApi,
) : ReactivationPriceRepository {

    /**
     * Only the amounts are kept, and the currency comes from the final amount alone. For example,
     * a final of 3999 USD with shipping of 899 gives finalPrice 3999, shippingPrice 899 and
     * currency USD. Errors from the API pass through the Single unchanged.
     */
    override fun getReactivationPrice(
        subscriptionId: String,
        priceCalculationRequestBody: ReactivationPriceRequestBody,
    ): Single<ReactivationPriceResponse> = api.getReactivationPrice(subscriptionId, priceCalculationRequestBody)
        .map { raw ->
            ReactivationPriceResponse(
                voucher = raw.voucher,
                basePrice = raw.base.amount,
                discount = raw.discount.amount,
                finalPrice = raw.finalAmount.amount,
                shippingPrice = raw.shipping.finalAmount.amount,
                currency = raw.finalAmount.currency,
            )
        }
}
