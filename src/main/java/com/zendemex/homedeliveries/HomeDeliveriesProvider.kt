package com.zendemex.homedeliveries

import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import io.reactivex.rxjava3.core.Observable

/**
 * The customer's delivery weeks as home cards, each given the index of [weekIndexes] at its
 * position; emits again whenever the deliveries change.
 */
interface HomeDeliveriesProvider {
    fun observe(weekIndexes: List<Int>): Observable<List<HomeDeliveryWeekUiModel>>
}
