/*
 * Declares the use case that decides, for one recipe in one week, what adding it does.
 */
package com.zendemex.food.recipe.customizationdrawer.api.domain.usecase

import com.zendemex.food.recipe.customizationdrawer.api.domain.model.ActionOnAdd
import com.zendemex.usecase.UseCase

interface GetActionOnAddUseCase : UseCase<GetActionOnAddUseCase.Params, ActionOnAdd> {
    data class Params(
        val recipeId: String,
        val weekId: String
    )
}
