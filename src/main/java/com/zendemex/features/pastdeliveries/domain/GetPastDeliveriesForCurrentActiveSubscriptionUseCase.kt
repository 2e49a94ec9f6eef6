package com.zendemex.features.pastdeliveries.domain

import com.zendemex.food.pastdeliveries.api.domain.model.PastDeliveries
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeFavorite
import com.zendemex.usecase.ObservableUseCase

/**
 * The page of past deliveries of the current subscription that starts at [Params.weekId] (the
 * latest when empty), with the customer's favourite recipes.
 */
interface GetPastDeliveriesForCurrentActiveSubscriptionUseCase :
    ObservableUseCase<GetPastDeliveriesForCurrentActiveSubscriptionUseCase.Params, GetPastDeliveriesForCurrentActiveSubscriptionUseCase.Result> {

    data class Params(val weekId: String)

    data class Result(
        val deliveries: PastDeliveries,
        val favoriteProducts: List<RecipeFavorite>,
        val subscriptionId: String,
    )
}
