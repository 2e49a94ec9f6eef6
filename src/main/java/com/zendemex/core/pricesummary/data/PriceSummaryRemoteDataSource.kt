/*
 * Declares the network source of a week's price calculation. The default implementation sends
 * isFutureWeek as the endpoint's future-week query flag.
 */
package com.zendemex.core.pricesummary.data

import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.core.pricesummary.domain.model.ProductInfoCalculation
import io.reactivex.rxjava3.core.Single

/** Asks the price endpoint for a week's order. */
internal interface PriceSummaryRemoteDataSource {
    fun fetch(week: String, productInfoCalculation: ProductInfoCalculation, isFutureWeek: Boolean): Single<CalculationInfo>
}
