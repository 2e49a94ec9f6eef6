/*
 * RxJava mapping function that merges past deliveries and favorite recipes into one result,
 * stamped with the subscription id taken from the week id supplied at construction.
 */
package com.zendemex.features.pastdeliveries.domain

import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.pastdeliveries.api.domain.model.PastDeliveries
import io.reactivex.rxjava3.functions.Function

internal class DeliveriesResultMapper(
    private val weekId: WeekId
) : Function<Pair<PastDeliveries, GetPastDeliveryFavoriteRecipesUseCase.Result>, GetPastDeliveriesForCurrentActiveSubscriptionUseCase.Result> {
    override fun apply(
        pair: Pair<PastDeliveries, GetPastDeliveryFavoriteRecipesUseCase.Result>
    ): GetPastDeliveriesForCurrentActiveSubscriptionUseCase.Result {
        // The pair's order is fixed: deliveries first, favorites second. subscriptionId comes from
        // the constructor's weekId, not from the pair, so each mapper belongs to one week id.
        val (pastDeliveries, favoriteProductsResult) = pair
        return GetPastDeliveriesForCurrentActiveSubscriptionUseCase.Result(
            deliveries = pastDeliveries,
            favoriteProducts = favoriteProductsResult.favoriteRecipes,
            subscriptionId = weekId.subscriptionId
        )
    }
}
