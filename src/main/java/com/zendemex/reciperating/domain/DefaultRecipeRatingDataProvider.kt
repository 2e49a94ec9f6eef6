/*
 * Builds the recipe rating items from the current subscription's past deliveries. It takes the
 * current subscription, switches to observing that subscription's past deliveries, maps the first
 * week's meals into item models and exposes the RxJava stream as a coroutine Flow.
 */
package com.zendemex.reciperating.domain

import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.pastdeliveries.api.domain.usecase.GetPastDeliveriesUseCase
import com.zendemex.reciperating.ui.model.RecipeRatingItemUiModel
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

class DefaultRecipeRatingDataProvider(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getPastDeliveriesUseCase: GetPastDeliveriesUseCase,
) : RecipeRatingDataProvider {

    override fun provide(params: Unit): Flow<List<RecipeRatingItemUiModel>> {
        return getCurrentSubscriptionUseCase.get(Unit)
            .flatMapObservable { subscription ->
                getPastDeliveriesUseCase.observe(WeekId("", subscription.id))
            }
            .map { pastDeliveries ->
                val meals = pastDeliveries.weeks.firstOrNull()?.meals
                // With no weeks or no meals this yields an empty list, not null; any upstream
                // error also ends the stream with one empty list.
                meals?.map { menu ->
                    RecipeRatingItemUiModel(
                        menu.id,
                        menu.title,
                        menu.subtitle,
                        menu.imageLink,
                        menu.feedback.rating
                    )
                }.orEmpty()
            }
            .onErrorReturn { emptyList() }
            .asFlow()
    }
}
