/*
 * Produces the header model for an upcoming week's order summary by merging three streams: whether
 * meal selection is over, the meal and addon quantities, and the unselected-weeks highlight info.
 * Their latest values go to OrderSummaryUpcomingHeaderUiFactory.
 */
package com.zendemex.single.week.domain.usecase.ordersummary

import com.zendemex.core.highlightunselectedweeks.domain.usecase.ShouldHighlightUnselectedWeeksUseCase
import com.zendemex.domain.menu.usecase.IsAfterMealSelectionUseCase
import com.zendemex.single.week.domain.mapper.OrderSummaryUpcomingHeaderUiFactory
import com.zendemex.single.week.ui.view.model.OrderSummaryHeaderUiModel

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetUpcomingOrderSummaryHeaderUiUseCase @Inject constructor(
    private val isAfterMealSelectionUseCase: IsAfterMealSelectionUseCase,
    private val getOrderSummaryQuantitiesUseCase: GetOrderSummaryQuantitiesUseCase,
    private val shouldHighlightUnselectedWeeksUseCase: ShouldHighlightUnselectedWeeksUseCase,
    private val orderSummaryHeaderUiFactory: OrderSummaryUpcomingHeaderUiFactory,
) {

    fun observe(weekId: String, subscriptionId: String): Observable<OrderSummaryHeaderUiModel> {
        // combineLatest emits nothing until all three sources have emitted once, then rebuilds the
        // header on each later emission of any of them. distinctUntilChanged drops a model equal
        // to the previous one. The sources take subscriptionId before weekId, the reverse of this
        // method's parameter order.
        return Observable.combineLatest(
            isAfterMealSelectionUseCase.observe(
                IsAfterMealSelectionUseCase.Params(subscriptionId, weekId),
            ),
            getOrderSummaryQuantitiesUseCase.observe(subscriptionId, weekId),
            shouldHighlightUnselectedWeeksUseCase.observe(
                ShouldHighlightUnselectedWeeksUseCase.Params(subscriptionId, weekId),
            ),
            { isAfterMealSelection, orderQuantities, highlightUnselectedWeeksInfo ->
                orderSummaryHeaderUiFactory.create(
                    isAfterMealSelection = isAfterMealSelection,
                    mealsQuantity = orderQuantities.mealsQuantity,
                    addonsQuantity = orderQuantities.addonsQuantity,
                    highlightUnselectedWeeksInfo = highlightUnselectedWeeksInfo,
                )
            },
        ).distinctUntilChanged()
    }
}
