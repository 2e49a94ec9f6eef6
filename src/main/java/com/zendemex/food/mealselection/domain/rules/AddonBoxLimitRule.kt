/*
 * Decides whether a change to one recipe's quantity keeps the total number of selected addons
 * within the week's overall addon limit. The current selection supplies the recipe's present
 * quantity. The week's extras supply the limit, and the quantity use case supplies the recipe's
 * quantity after an increase. Both sources are read once and zipped together before the
 * comparison.
 */
package com.zendemex.food.mealselection.domain.rules

import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.domain.menu.usecase.CalculateAddonSelectionQuantityUseCase
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.mealselection.model.SelectionType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.rx.extensions.pair
import io.reactivex.rxjava3.core.Single

/**
 * Checks limit quantity of addons.
 */
class AddonBoxLimitRule(
    private val extrasProvider: MenuExtrasProvider,
    private val calculateAddonSelectionQuantityUseCase: CalculateAddonSelectionQuantityUseCase
) : Rule {

    override fun check(params: RuleParams): Single<RuleState> {
        // A recipe not yet in the selection counts as quantity 0, so the use case is asked to
        // increase from zero.
        val selectedRecipe = params.currentSelectedMeals.firstOrNull { it.recipeId == params.recipeId }
        val currentQuantity = selectedRecipe?.quantity ?: 0

        return Single.zip(
            extrasProvider.observeExtras(params.weekId, false).firstOrError(),
            calculateAddonSelectionQuantityUseCase.get(toCalculateParams(params, currentQuantity)),
            pair()
        ).map { (extras, selectedQuantity) ->
            val addonsTotalSelection = extras.selectionLimit
            // we count selected addons excluding current selection here, because we want to handle each quantity
            // change of selected meal separately
            val selectedCount = params.currentSelectedMeals
                .filter { it.isAddon() }
                .sumOf { it.quantity }
                .plus(selectedQuantity - currentQuantity)

            // A limit of 0 turns the check off. Example: selected addons with quantities 2 and 1,
            // the target at 1 and a use-case result of 2, give 3 + (2 - 1) = 4. That passes a
            // limit of 4 and fails a limit of 3.
            if (addonsTotalSelection != 0 && selectedCount > addonsTotalSelection) {
                RuleState.Error(SelectionError.AddonBoxLimit(params.recipeId))
            } else {
                RuleState.Success(params.currentSelectedMeals, params.recipeId)
            }
        }
    }

    /**
     * Both plain and preselectable addons count toward the box total, while any other meal type is
     * left out.
     */
    private fun SelectedMeal.isAddon(): Boolean {
        return type == SelectedMeal.Type.Addon || type == SelectedMeal.Type.PreselectableAddon
    }

    /**
     * Always requests an INCREASE, so the rule only models adding to the recipe.
     */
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
