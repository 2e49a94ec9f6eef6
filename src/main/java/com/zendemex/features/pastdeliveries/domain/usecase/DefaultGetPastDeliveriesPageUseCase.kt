/*
 * Reads one page of past deliveries for the current subscription and drops the weeks whose
 * delivery date has not come yet.
 */
package com.zendemex.features.pastdeliveries.domain.usecase

import com.zendemex.features.pastdeliveries.util.PastDeliveriesDateFilter
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.pastdeliveries.api.domain.model.PastDeliveries
import com.zendemex.food.pastdeliveries.api.domain.usecase.GetPastDeliveriesUseCase
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** Reads the page for the cursor and keeps only the weeks already delivered. */
class DefaultGetPastDeliveriesPageUseCase @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getPastDeliveriesUseCase: GetPastDeliveriesUseCase,
    private val dateFilter: PastDeliveriesDateFilter,
) : GetPastDeliveriesPageUseCase {

    /**
     * A null cursor is sent as an empty week id. copy replaces only the weeks, so nextWeek stays
     * the cursor of the following page even when weeks are dropped. Each new emission of the page
     * is filtered again.
     */
    override fun observe(params: GetPastDeliveriesPageUseCase.Params): Observable<PastDeliveries> =
        getCurrentSubscriptionUseCase.get(Unit).flatMapObservable { subscription ->
            getPastDeliveriesUseCase.observe(WeekId(params.cursor.orEmpty(), subscription.id))
                .map { page -> page.copy(weeks = page.weeks.filter { dateFilter.isDelivered(it.deliveryDate) }) }
        }
}
