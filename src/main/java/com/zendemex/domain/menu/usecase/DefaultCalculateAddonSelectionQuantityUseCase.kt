package com.zendemex.domain.menu.usecase

import com.zendemex.domain.menu.model.Addon
import com.zendemex.food.mealselection.model.SelectionType
import io.reactivex.rxjava3.core.Single

class DefaultCalculateAddonSelectionQuantityUseCase(
    private val getMenuUseCase: GetMenuUseCase
) : CalculateAddonSelectionQuantityUseCase {

    /**
     * Options are the add-on's quantity options (0 first). Increasing from 2 with options 0, 2, 4
     * gives 4; decreasing from 2 gives 0. Past the last option (or without options) the quantity moves
     * by one, never below 0, so the add-on's limit rule sees the quantity asked for.
     */
    override fun get(params: CalculateAddonSelectionQuantityUseCase.Params): Single<Int> =
        getMenuUseCase.observe(GetMenuUseCase.Params(params.subscriptionId, params.weekId))
            .firstOrError()
            .map { menu ->
                val addon = menu.extras.addons.firstOrNull { it.recipe.id == params.recipeId }
                val options = addon?.quantities().orEmpty()
                when (params.selectionType) {
                    SelectionType.INCREASE ->
                        options.firstOrNull { it > params.currentQuantity } ?: (params.currentQuantity + 1)
                    SelectionType.DECREASE ->
                        options.lastOrNull { it < params.currentQuantity } ?: (params.currentQuantity - 1).coerceAtLeast(0)
                }
            }

    private fun Addon.quantities(): List<Int> =
        quantityOptions.map { it.quantity }.filter { it >= 0 }.distinct().sorted()
}
