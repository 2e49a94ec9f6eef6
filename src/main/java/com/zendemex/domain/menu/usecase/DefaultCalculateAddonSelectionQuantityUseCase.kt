package com.zendemex.domain.menu.usecase

import com.zendemex.domain.menu.model.Addon
import com.zendemex.food.mealselection.model.SelectionType
import io.reactivex.rxjava3.core.Single

class DefaultCalculateAddonSelectionQuantityUseCase(
    private val getMenuUseCase: GetMenuUseCase
) : CalculateAddonSelectionQuantityUseCase {

    /**
     * Options are the add-on's quantity options (0 first). Increasing from 2 with options 0, 2, 4
     * gives 4; decreasing from 2 gives 0. Past the last option the quantity stays; without options it
     * moves by one, never below 0.
     */
    override fun get(params: CalculateAddonSelectionQuantityUseCase.Params): Single<Int> =
        getMenuUseCase.observe(GetMenuUseCase.Params(params.subscriptionId, params.weekId))
            .firstOrError()
            .map { menu ->
                val addon = menu.extras.addons.firstOrNull { it.recipe.id == params.recipeId }
                val options = addon?.quantities().orEmpty()
                when (params.selectionType) {
                    SelectionType.INCREASE -> if (options.isEmpty()) {
                        params.currentQuantity + 1
                    } else {
                        options.firstOrNull { it > params.currentQuantity } ?: params.currentQuantity
                    }
                    SelectionType.DECREASE -> if (options.isEmpty()) {
                        (params.currentQuantity - 1).coerceAtLeast(0)
                    } else {
                        options.lastOrNull { it < params.currentQuantity } ?: 0
                    }
                }
            }

    private fun Addon.quantities(): List<Int> =
        quantityOptions.map { it.quantity }.filter { it > 0 }.distinct().sorted()
}
