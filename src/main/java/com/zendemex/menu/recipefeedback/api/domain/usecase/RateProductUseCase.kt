package com.zendemex.menu.recipefeedback.api.domain.usecase

import com.zendemex.usecase.CompletableUseCase

/**
 * Saves the customer's rating (and comment) of a recipe they received in [Params.weekId].
 */
interface RateProductUseCase : CompletableUseCase<RateProductUseCase.Params> {

    /** [originName] names the screen the rating was given on (see RecipeRatingOrigin). */
    data class Params(
        val recipeId: String,
        val rating: Int,
        val originName: String,
        val comment: String?,
        val weekId: String,
        val menuId: String? = null,
    )
}
