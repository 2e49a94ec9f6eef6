/*
 * Turns the selected-recipes stream for one subscription week into a stream of SelectionQuantity
 * values, converting each emission with SelectionQuantityMapper.
 */
package com.zendemex.single.week.domain.usecase.ordersummary

import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.single.week.model.SelectionQuantity
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetOrderSummaryQuantitiesUseCase @Inject constructor(
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase
) {

    /**
     * The order is subscriptionId then weekId, unlike the order summary use cases; both are plain
     * strings, so swapped arguments still compile.
     */
    fun observe(subscriptionId: String, weekId: String): Observable<SelectionQuantity> {
        return getSelectedRecipesUseCase.observe(
            params = GetSelectedRecipesUseCase.Params(
                weekId = WeekId(
                    id = weekId,
                    subscriptionId = subscriptionId
                )
            )
        ).map(SelectionQuantityMapper)
    }
}
