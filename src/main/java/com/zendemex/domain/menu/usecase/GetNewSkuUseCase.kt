/*
 * Observes the SKU handle of the product type that matches how many courses are currently selected
 * for a week. The live selected-count stream is combined with a one-shot map from meal counts to
 * product types, and the current count is looked up in that map.
 */
package com.zendemex.domain.menu.usecase

import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetSelectedCoursesCountUseCase
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.usecase.ObservableUseCase

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

class GetNewSkuUseCase(
    private val getSelectedCoursesCountUseCase: GetSelectedCoursesCountUseCase,
    private val getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase
) : ObservableUseCase<WeekId, String> {

    override fun observe(params: WeekId): Observable<String> {
        // combineLatest emits again on every count change once the map has arrived. A count
        // missing from the map is wrapped as an empty Optional, because RxJava streams cannot
        // carry null, and it then becomes an empty string. For example, count 3 with only keys 2
        // and 4 gives "".
        return Observable.combineLatest(
            getSelectedCoursesCountUseCase.observe(
                WeekId(
                    params.id,
                    params.subscriptionId
                )
            ),
            getMealsAvailableToProductTypeUseCase.get(
                WeekId(
                    params.id,
                    params.subscriptionId
                )
            )
                .toObservable(),
            { selectedCoursesCount: Int, mealsToProductType: Map<Int, ProductType> ->
                Optional.ofNullable(mealsToProductType[selectedCoursesCount])
            }
        )
            .map { it.getOrNull()?.handle ?: "" }
    }

    private fun <T> Optional<T>.getOrNull(): T? = if (isPresent) get() else null
}
