package com.zendemex.features.pastdeliveries.domain

import com.zendemex.menu.recipefeedback.api.domain.model.RecipeFavorite
import com.zendemex.usecase.ObservableUseCase

/** The customer's favourite recipes, for the hearts of the past deliveries. */
interface GetPastDeliveryFavoriteRecipesUseCase : ObservableUseCase<Unit, GetPastDeliveryFavoriteRecipesUseCase.Result> {
    data class Result(val favoriteRecipes: List<RecipeFavorite>)
}
