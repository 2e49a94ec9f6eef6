package com.zendemex.core.pricesummary.domain

import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.core.pricesummary.domain.model.ProductInfoCalculation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Prices a week's order through the price endpoint, keeping recent answers.
 */
interface PriceSummaryRepository {
    fun calculateOrderSummary(
        week: String,
        productInfoCalculation: ProductInfoCalculation,
        isFutureWeek: Boolean
    ): Single<CalculationInfo>

    fun clear(): Completable
}
