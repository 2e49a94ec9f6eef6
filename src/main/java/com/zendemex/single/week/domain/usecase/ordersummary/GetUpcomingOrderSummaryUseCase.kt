/*
 * Merges the header stream and the actions stream of an upcoming week into
 * OrderSummaryUiModel.Upcoming.
 */
package com.zendemex.single.week.domain.usecase.ordersummary

import com.zendemex.single.week.ui.view.model.OrderSummaryUiModel

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetUpcomingOrderSummaryUseCase @Inject constructor(
    private val getUpcomingOrderSummaryHeaderUiModelUseCase: GetUpcomingOrderSummaryHeaderUiUseCase,
    private val getUpcomingOrderSummaryActionsUseCase: GetUpcomingOrderSummaryActionsUseCase,
) {

    fun observe(weekId: String, subscriptionId: String): Observable<OrderSummaryUiModel> {
        // A model is emitted only after both streams have emitted, and again on every later
        // emission of either. The first element of the actions pair becomes the primary button and
        // the second the badge button.
        return Observable.combineLatest(
            getUpcomingOrderSummaryHeaderUiModelUseCase.observe(weekId, subscriptionId),
            getUpcomingOrderSummaryActionsUseCase.observe(weekId, subscriptionId),
            { header, actions ->
                OrderSummaryUiModel.Upcoming(header, actions.first, actions.second)
            },
        )
    }
}
