/*
 * Turns a stream of basket info for one week into pairs of a price-summary UI model and the
 * pricing mode it was built from. Each emission from the use case is traced on error,
 * deduplicated, and mapped through the injected mapper, and the work is subscribed on the IO
 * scheduler.
 */
package com.zendemex.core.pricesummary.ui.providers

import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.domain.performance.PriceDetailsTracer
import com.zendemex.core.pricesummary.domain.usecase.GetBasketInfoUseCase
import com.zendemex.core.pricesummary.ui.mapper.PriceSummaryParams
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.Mapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.Pair

class DefaultPriceSummaryInfoUiModelProvider(
    private val getBasketInfoUseCase: GetBasketInfoUseCase,
    private val priceSummaryMapper: Mapper<PriceSummaryParams, PriceSummaryUiModel>,
    private val priceDetailsTracer: PriceDetailsTracer
) : PriceSummaryInfoUiModelProvider {

    /**
     * Errors reach the tracer and still propagate downstream. Consecutive equal basket infos are
     * dropped before mapping, so the mapper runs only when the info changes. subscribeOn applies
     * to the subscription wherever it sits in the chain.
     */
    override fun observe(weekId: WeekId): Observable<Pair<PriceSummaryUiModel, PricingDetailsMode>> =
        getBasketInfoUseCase.observe(weekId)
            .doOnError { priceDetailsTracer.onError() }
            .distinctUntilChanged()
            .map {
                val pricingDetailsMode = it.pricingDetailsMode
                val uiModel = priceSummaryMapper.apply(
                    PriceSummaryParams(
                        boxCostsInfo = it.boxCosts,
                        pricingDetailsMode = pricingDetailsMode,
                        country = it.country,
                        hasMultiSubscription = it.hasMultiSubscription
                    )
                )
                Pair(uiModel, pricingDetailsMode)
            }
            .subscribeOn(Schedulers.io())
}
