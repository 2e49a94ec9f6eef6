/*
 * Finds the fewest meals a week's box may hold. It reads the week's delivery once, then asks
 * whether seamless one-off changes are on. When they are, the smallest of the available meal
 * counts and the box's own count wins. Otherwise the box's count stands.
 */
package com.zendemex.domain.menu.usecase

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase
import com.zendemex.domain.delivery.IsSeamlessOneOffEnabledUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import io.reactivex.rxjava3.core.Single

/**
 * The box's meal count; with seamless one-off changes, the fewest meals of a box the delivery can
 * move to.
 */
class DefaultGetMinCoursesUseCase(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val isSeamlessOneOffEnabledUseCase: IsSeamlessOneOffEnabledUseCase,
    private val getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase
) : GetMinCoursesUseCase {

    /**
     * Only the first delivery emitted is used, so the Single ends once it has a result; a stream
     * that completes without emitting fails with NoSuchElementException.
     */
    override fun get(params: WeekId): Single<Int> =
        getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.subscriptionId, params.id))
            .firstOrError()
            .flatMap { deliveryDate ->
                val meals = deliveryDate.boxSpecs.meals
                isSeamlessOneOffEnabledUseCase.get(IsSeamlessOneOffEnabledUseCase.Params(params.subscriptionId, params.id))
                    .flatMap { seamless ->
                        if (seamless) {
                            // Example: a box of 4 meals with available counts {2, 3, 5} gives
                            // min{2, 3, 5, 4} = 2; an empty map still yields 4, because meals is
                            // always in the set.
                            getMealsAvailableToProductTypeUseCase.get(params)
                                .map { available -> (available.keys + meals).minOrNull() ?: meals }
                        } else {
                            Single.just(meals)
                        }
                    }
            }
}
