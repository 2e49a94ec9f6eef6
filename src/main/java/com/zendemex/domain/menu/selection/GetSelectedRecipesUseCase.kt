package com.zendemex.domain.menu.selection

import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase

/**
 * The week's current selection as menu items (courses with their paired add-ons, and add-ons).
 * [Params.filterPausedAddons] leaves out add-ons chosen with quantity 0 (skipped subscriptions).
 */
interface GetSelectedRecipesUseCase : ObservableUseCase<GetSelectedRecipesUseCase.Params, SelectedRecipes> {
    data class Params(
        val weekId: WeekId,
        val filterPausedAddons: Boolean = false
    )
}
