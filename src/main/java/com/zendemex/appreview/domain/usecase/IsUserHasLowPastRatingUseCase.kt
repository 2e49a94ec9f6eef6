/*
 * Checks whether any recipe in the user's recent past deliveries, starting from the given week,
 * was rated 1 to 3. It fetches up to four pages of past deliveries in sequence, and each page
 * names the week to fetch next. Each page's meals and add-ons become one recipe list. A failure
 * anywhere is reported as true.
 */
package com.zendemex.appreview.domain.usecase

import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.pastdeliveries.api.domain.model.PastDeliveries
import com.zendemex.food.pastdeliveries.api.domain.usecase.GetPastDeliveriesUseCase
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsUserHasLowPastRatingUseCase @Inject constructor(
    private val getPastDeliveriesUseCase: GetPastDeliveriesUseCase
) : UseCase<WeekId, Boolean> {

    override fun get(params: WeekId): Single<Boolean> {
        // Each page of past deliveries tells which week to request next.
        var nextWeek: String? = null
        return Observable.range(1, 4)
            .concatMapSingle {
                getPastDeliveriesUseCase.observe(params.copy(id = nextWeek ?: params.id)).firstOrError()
            }
            .distinct()
            .doOnNext { nextWeek = it.nextWeek }
            .map { it.toRecipes() }
            .any { recipes -> recipes.any { it.isThreeOrLessRating() } }
            .onErrorReturn { true }
    }

    private fun PastDeliveries.toRecipes() = weeks.map {
        if (it.addons?.isNotEmpty() == true) {
            it.meals + (it.addons ?: emptyList())
        } else {
            it.meals
        }
    }.flatten()

    /**
     * Only ratings 1, 2 and 3 count; 0 and anything above 3 do not.
     */
    private fun RecipeMenu.isThreeOrLessRating(): Boolean = feedback.rating in 1..3
}
