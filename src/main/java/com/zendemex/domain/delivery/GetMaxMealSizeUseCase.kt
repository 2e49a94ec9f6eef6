/*
 * Works out the largest meal count allowed for a delivery week. It pairs the seamless one-off flag
 * with the first delivery date emitted for the week and starts from that box's meal count. Only
 * when the flag is on does it look for larger counts offered by
 * GetMealsAvailableToProductTypeUseCase.
 */
package com.zendemex.domain.delivery

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

class GetMaxMealSizeUseCase(
    private val isSeamlessOneOffEnabledUseCase: IsSeamlessOneOffEnabledUseCase,
    private val getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase
) : UseCase<WeekId, Int> {

    /**
     * If the delivery date stream completes without a value, firstOrError fails the zip with
     * NoSuchElementException. An error from either source also fails the result.
     */
    override fun get(params: WeekId): Single<Int> =
        Single.zip(
            isSeamlessOneOffEnabledUseCase.get(
                IsSeamlessOneOffEnabledUseCase.Params(
                    subscriptionId = params.subscriptionId,
                    deliveryDateId = params.id
                )
            ),
            getDeliveryDateUseCase.observe(
                GetDeliveryDateUseCase.Params(
                    params.subscriptionId,
                    params.id
                )
            ).firstOrError(),
            BiFunction { isSeamlessOneOffEnabled: Boolean, deliveryDate: DeliveryDate ->
                Pair(isSeamlessOneOffEnabled, deliveryDate)
            }
        )
            .flatMap { (isSeamlessOneOffEnabled, deliveryDate) ->
                val maxNumberOfMeals = deliveryDate.boxSpecs.meals
                if (isSeamlessOneOffEnabled) {
                    calculateMaxMeals(params, maxNumberOfMeals)
                } else {
                    Single.just(maxNumberOfMeals)
                }
            }

    /**
     * For example, a 3-meal box with offered counts {2, 4, 5} yields 5. Offered counts of {2} or
     * none yield 3.
     */
    private fun calculateMaxMeals(weekId: WeekId, maxNumberOfMeals: Int): Single<Int> {
        return getMealsAvailableToProductTypeUseCase
            .get(weekId)
            .map { mealsToProductType ->
                // Largest meal count offered for the box, never below the current one
                (mealsToProductType.keys + maxNumberOfMeals).maxOrNull() ?: maxNumberOfMeals
            }
    }
}
