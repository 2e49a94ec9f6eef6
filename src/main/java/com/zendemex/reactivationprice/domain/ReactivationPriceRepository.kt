/*
 * Domain contract for pricing the reactivation of a subscription, delivered as a single RxJava
 * result.
 */
package com.zendemex.reactivationprice.domain

import com.zendemex.reactivationprice.data.model.ReactivationPriceRequestBody
import com.zendemex.reactivationprice.domain.model.ReactivationPriceResponse
import io.reactivex.rxjava3.core.Single

interface ReactivationPriceRepository {
    /**
     * subscriptionId is passed separately from the body's own subscriptionId field.
     */
    fun getReactivationPrice(
        subscriptionId: String,
        priceCalculationRequestBody: ReactivationPriceRequestBody,
    ): Single<ReactivationPriceResponse>
}
