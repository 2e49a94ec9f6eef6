package com.zendemex.domain.menu.usecase

import com.zendemex.food.mealselection.model.SelectionType
import com.zendemex.usecase.UseCase

/**
 * The quantity an add-on goes to when it is increased or decreased from [Params.currentQuantity]:
 * the next (or previous) of its quantity options, one more (or less) when it has none.
 */
interface CalculateAddonSelectionQuantityUseCase : UseCase<CalculateAddonSelectionQuantityUseCase.Params, Int> {
    data class Params(
        val subscriptionId: String,
        val weekId: String,
        val recipeId: String,
        val currentQuantity: Int,
        val selectionType: SelectionType
    )
}
