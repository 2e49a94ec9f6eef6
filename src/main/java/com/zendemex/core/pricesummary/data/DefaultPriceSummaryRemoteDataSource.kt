/*
 * Prices a week's order over the network. The domain order is mapped to the endpoint's body and
 * sent with the week and the future-week flag, and the raw answer is mapped back to the domain
 * model.
 */
package com.zendemex.core.pricesummary.data

import com.zendemex.core.pricesummary.data.model.CalculationInfoRaw
import com.zendemex.core.pricesummary.data.model.ProductInfoCalculationRequestRaw
import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.core.pricesummary.domain.model.ProductInfoCalculation
import com.zendemex.usecase.Mapper
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * It holds no state of its own, so calls are independent of each other.
 */
internal class DefaultPriceSummaryRemoteDataSource @Inject constructor(
    private val api: CartOrderSummaryApi,
    private val requestMapper: Mapper<ProductInfoCalculation, ProductInfoCalculationRequestRaw>,
    private val calculationInfoMapper: Mapper<CalculationInfoRaw, CalculationInfo>,
) : PriceSummaryRemoteDataSource {

    /**
     * The request mapping runs when fetch is called, not on subscription, so a mapper exception is
     * thrown from fetch itself instead of arriving as an error of the Single.
     */
    override fun fetch(
        week: String,
        productInfoCalculation: ProductInfoCalculation,
        isFutureWeek: Boolean
    ): Single<CalculationInfo> =
        api.calculate(week, isFutureWeek, requestMapper.apply(productInfoCalculation))
            .map { calculationInfoMapper.apply(it) }
}
