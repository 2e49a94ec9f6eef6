/*
 * Picks up to a given number of unselected addons of one category from a week's menu, sets on each
 * the quantity recorded in the meal selection, and sums the quantities already chosen in that
 * category. get zips menu info with selected meals and passes each pair to
 * GetAddonsResultFunction, which wraps them with the ignore list in Data and calls getResult.
 * getResult returns None when no addon qualifies or when menu and selection disagree on selected
 * addon quantities.
 */
package com.zendemex.food.editableordersummary.domain.usecase

import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.MenuCoreInfo
import com.zendemex.domain.menu.usecase.GetMenuCoreInfoUseCase
import com.zendemex.food.mealselection.domain.MealsSelectionRepository
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

class GetAddonsByCategoryAndCountResultUseCase(
    private val getMenuCoreInfoUseCase: GetMenuCoreInfoUseCase,
    private val selectionRepository: MealsSelectionRepository
) : UseCase<GetAddonsByCategoryAndCountResultUseCase.Params, GetAddonsByCategoryAndCountResultUseCase.Result> {

    data class Params(
        val weekId: WeekId,
        val category: String,
        val count: Int,
        val ignoreSelectedAddonIds: List<String>,
        val ignoreSelectionFromMealCard: Boolean
    )

    sealed class Result {
        data class AddonsListWithData(val selectedAddons: List<Addon>, val alreadySelectedAddonsCountForCategory: Int) : Result()
        object None : Result()
    }

    /**
     * zip pairs the first emission of each source, and firstOrError keeps only that first result;
     * it errors if either source completes without emitting.
     */
    override fun get(params: Params): Single<Result> {
        return Observable.zip(
            getMenuCoreInfoUseCase.observe(params.weekId),
            selectionRepository.getSelectedMeals(params.weekId.id, params.weekId.subscriptionId),
            GetAddonsResultFunction(params, this)
        ).firstOrError()
    }

    private fun getResult(
        data: Data,
        params: Params
    ): Result {
        val (addonList, alreadySelectedAddonsCount) = getAddons(data, params)
        val shouldSkipSelectionChanges = addonList.isEmpty()

        // With ignoreSelectionFromMealCard set, the mismatch check is skipped, and only an empty
        // addon list leads to None.
        val isSelectionChangeFromAddonMealCard = if (!params.ignoreSelectionFromMealCard) {
            isSelectionChangeFromAddonMealCard(
                data.menuCoreInfo,
                data.selectedMeals
            )
        } else false

        return if (shouldSkipSelectionChanges || isSelectionChangeFromAddonMealCard) {
            Result.None
        } else {
            Result.AddonsListWithData(addonList, alreadySelectedAddonsCount)
        }
    }

    private fun getAddons(
        data: Data,
        params: Params
    ): Pair<List<Addon>, Int> {
        // Category matching ignores case, so "Dessert" matches type "dessert"; unselected addons
        // form the candidate pool, and selected ones feed only the count.
        val allAddonsForCategory = data.menuCoreInfo.menu.extras.addons
            .filter { addon -> addon.type.equals(params.category, ignoreCase = true) && !addon.isSelected }
        val selectedAddonsForCategory = data.menuCoreInfo.menu.extras.addons
            .filter { addon -> addon.type.equals(params.category, ignoreCase = true) && addon.isSelected }
        // Sums quantities, not addons: two selected addons with quantities 2 and 1 give 3.
        val alreadySelectedAddonsCount = selectedAddonsForCategory.sumOf { it.quantityChosen }
        return if (allAddonsForCategory.isEmpty()) Pair(emptyList(), alreadySelectedAddonsCount) else {
            Pair(
                allAddonsForCategory.filter { !data.ignoreAddonIds.contains(it.recipe.id) }.take(params.count)
                    .map { addon ->
                        if (data.selectedMeals.any { it.recipeId == addon.recipe.id }) {
                            // The any check above ensures a matching meal exists, so the quantity
                            // comes from the first match.
                            addon.copy(quantityChosen = getQuantityByRecipeId(data.selectedMeals, addon.recipe.id))
                        } else {
                            addon
                        }
                    },
                alreadySelectedAddonsCount
            )
        }
    }

    /**
     * Falls back to 0 when no selected meal has the recipe id.
     */
    private fun getQuantityByRecipeId(selectedMeals: List<SelectedMeal>, recipeId: String): Int {
        return selectedMeals.firstOrNull { it.recipeId == recipeId }?.quantity
            ?: 0
    }

    // True when the selected addon quantities in the menu differ from those in the meal selection.
    private fun isSelectionChangeFromAddonMealCard(
        menuCoreInfo: MenuCoreInfo,
        selectedMeals: List<SelectedMeal>
    ): Boolean {
        val mapAddonsQuantityById =
            menuCoreInfo.menu.extras.addons.filter { addonVariant -> addonVariant.isSelected }
                .associateBy({ it.recipe.id }, { it.quantityChosen })
        // Selection entries are limited to recipe ids of selected addons, so other meals do not
        // affect the comparison. Example: menu {a: 2} against selection {a: 1}, or against a
        // selection lacking a, gives true.
        val mapMealsQuantityById = selectedMeals.filter { meal -> mapAddonsQuantityById.containsKey(meal.recipeId) }
            .associateBy({ it.recipeId }, { it.quantity })
        return mapMealsQuantityById != mapAddonsQuantityById
    }

    internal data class Data(
        val menuCoreInfo: MenuCoreInfo,
        val selectedMeals: List<SelectedMeal>,
        val ignoreAddonIds: List<String>
    )

    /**
     * Adapter that lets zip call the private getResult; being nested, it can reach the outer
     * class's private members.
     */
    internal class GetAddonsResultFunction(
        private val params: Params,
        private val useCase: GetAddonsByCategoryAndCountResultUseCase
    ) : BiFunction<MenuCoreInfo, List<SelectedMeal>, Result> {
        override fun apply(menuCoreInfo: MenuCoreInfo, selectedMeals: List<SelectedMeal>): Result {
            return useCase.getResult(Data(menuCoreInfo, selectedMeals, params.ignoreSelectedAddonIds), params)
        }
    }
}
