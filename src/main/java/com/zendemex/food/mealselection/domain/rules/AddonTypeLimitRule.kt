/*
 * Checks that addons sharing a type stay within the per-type limit when one of them is increased.
 * It reads the full menu for the subscription and week, because every addon's type is needed to
 * decide which selected meals belong to the same group. The quantities of those meals are summed
 * and then adjusted by the change the use case reports for the target recipe.
 */
package com.zendemex.food.mealselection.domain.rules

import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.usecase.CalculateAddonSelectionQuantityUseCase
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.mealselection.model.SelectionType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.rx.extensions.pair
import io.reactivex.rxjava3.core.Single

/**
 * Checks limit quantity of addons with same type (group).
 */
class AddonTypeLimitRule(
    private val getMenuUseCase: GetMenuUseCase,
    private val calculateAddonSelectionQuantityUseCase: CalculateAddonSelectionQuantityUseCase
) : Rule {

    override fun check(params: RuleParams): Single<RuleState> {
        val selectedRecipe = params.currentSelectedMeals.firstOrNull { it.recipeId == params.recipeId }
        val currentQuantity = selectedRecipe?.quantity ?: 0

        return Single.zip(
            getMenuUseCase.observe(GetMenuUseCase.Params(params.subscriptionId, params.weekId)).firstOrError(),
            calculateAddonSelectionQuantityUseCase.get(toCalculateParams(params, currentQuantity)),
            pair()
        ).map { (menu, selectedQuantity) ->
            val selectedAddon = menu.extras.addons.firstOrNull { it.recipe.id == params.recipeId }

            // A missing addon, or an addon with no type, yields RequiredInfoNull. The group limit
            // is taken from the target addon's own selectionLimitPerType.
            selectedAddon?.type?.let { type ->
                val groupLimit = selectedAddon.selectionLimitPerType
                // we count selected addons excluding current selection here, because we want to handle each quantity
                // change of selected meal separately
                val groupCount = params.currentSelectedMeals
                    .filter { it.isAddonType(type, menu.extras.addons) }
                    .sumOf { it.quantity }
                    .plus(selectedQuantity - currentQuantity)
                // A limit of 0 turns the check off. Example: two selected addons of this type with
                // quantities 1 and 2, the target at 2 and a use-case result of 3, give 3 + (3 - 2)
                // = 4. That is an error for a limit of 3.
                if (groupLimit != 0 && groupCount > groupLimit) {
                    RuleState.Error(SelectionError.AddonGroupTypeLimit(params.recipeId, type))
                } else {
                    RuleState.Success(params.currentSelectedMeals, params.recipeId)
                }
            } ?: RuleState.Error(SelectionError.RequiredInfoNull)
        }
    }

    /**
     * A selected meal belongs to the group when some addon of the given type has its recipe id, so
     * meals absent from the menu's addons never count.
     */
    private fun SelectedMeal.isAddonType(type: String, addons: List<Addon>): Boolean {
        return addons.filter { it.type == type }.firstOrNull { it.recipe.id == recipeId } != null
    }

    private fun toCalculateParams(params: RuleParams, currentQuantity: Int): CalculateAddonSelectionQuantityUseCase.Params {
        return CalculateAddonSelectionQuantityUseCase.Params(
            params.subscriptionId,
            params.weekId,
            params.recipeId,
            currentQuantity,
            SelectionType.INCREASE
        )
    }
}
