/*
 * Checks that a single addon's quantity after an increase stays within that addon's own selection
 * limit for the week. The recipe's current quantity comes from the selection and the new quantity
 * from the use case. The limit comes from the matching addon in the week's extras, which is read
 * once and zipped with the use-case result.
 */
package com.zendemex.food.mealselection.domain.rules

import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.domain.menu.usecase.CalculateAddonSelectionQuantityUseCase
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.mealselection.model.SelectionType
import com.zendemex.food.mealselection.rule.Rule
import com.zendemex.rx.extensions.pair
import io.reactivex.rxjava3.core.Single

/**
 * Checks limit quantity of individual addon.
 */
class AddonLimitRule(
    private val extrasProvider: MenuExtrasProvider,
    private val calculateAddonSelectionQuantityUseCase: CalculateAddonSelectionQuantityUseCase
) : Rule {
    override fun check(params: RuleParams): Single<RuleState> {
        val selectedRecipe = params.currentSelectedMeals.firstOrNull { it.recipeId == params.recipeId }
        val currentQuantity = selectedRecipe?.quantity ?: 0

        return Single.zip(
            extrasProvider.observeExtras(params.weekId, false).firstOrError(),
            calculateAddonSelectionQuantityUseCase.get(toCalculateParams(params, currentQuantity)),
            pair()
        ).map { (extras, selectedQuantity) ->
            val selectedAddon = extras.addons.firstOrNull { it.recipe.id == params.recipeId }

            // If the recipe is not among the week's addons, the result is a RequiredInfoNull error
            // rather than a pass.
            selectedAddon?.let { addon ->
                val addonSelectionLimit = addon.selectionLimit
                // No other selections are added here; the use-case quantity is compared directly,
                // and a limit of 0 means no cap. Example: with a limit of 3, a result of 4 fails
                // and a result of 3 passes.
                if (addonSelectionLimit != 0 && selectedQuantity > addonSelectionLimit) {
                    // The error carries the quantity held before the change, not the rejected one.
                    RuleState.Error(SelectionError.AddonLimit(params.recipeId, currentQuantity))
                } else {
                    RuleState.Success(params.currentSelectedMeals, params.recipeId)
                }
            } ?: RuleState.Error(SelectionError.RequiredInfoNull)
        }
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
