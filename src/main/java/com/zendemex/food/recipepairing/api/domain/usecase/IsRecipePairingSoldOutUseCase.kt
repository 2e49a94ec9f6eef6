package com.zendemex.food.recipepairing.api.domain.usecase

import com.zendemex.usecase.UseCase

/**
 * Use case that checks if the recipe pairing addon is sold out
 */
interface IsRecipePairingSoldOutUseCase : UseCase<IsRecipePairingSoldOutUseCase.Params, Boolean> {

    /**
     * Params required for checking if the recipe pairing addon is sold out
     * @property weekId the week id for which the recipe is checked
     * @property courseRecipeId the recipe id for which the pairing is checked
     * @property modularAddonIndex the index of the recipe pairing addon
     */
    data class Params(
        val weekId: String,
        val courseRecipeId: String,
        val modularAddonIndex: Int
    )
}
