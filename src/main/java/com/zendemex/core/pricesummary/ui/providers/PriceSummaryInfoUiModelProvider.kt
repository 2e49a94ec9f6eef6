/*
 * Contract for observing, per week, the price-summary UI model together with its pricing mode.
 */
package com.zendemex.core.pricesummary.ui.providers

import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryUiModel
import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.core.Observable

import kotlin.Pair

interface PriceSummaryInfoUiModelProvider {

    fun observe(weekId: WeekId): Observable<Pair<PriceSummaryUiModel, PricingDetailsMode>>
}
