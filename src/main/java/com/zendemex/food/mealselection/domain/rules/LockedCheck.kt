package com.zendemex.food.mealselection.domain.rules

import com.zendemex.core.food.menu.providers.api.LockedAddonProvider
import com.zendemex.food.mealselection.domain.RuleState
import com.zendemex.food.mealselection.model.RuleParams
import com.zendemex.food.mealselection.model.SelectionError
import io.reactivex.rxjava3.functions.Function

/**
 * Rule function to check if an addon is locked i.e. can we add this addon.
 * If the addon is not locked, we can just allow adding it.
 */
internal class LockedCheck(
    private val params: RuleParams
) : Function<LockedAddonProvider.Result, RuleState> {

    override fun apply(result: LockedAddonProvider.Result): RuleState {
        val selectedRecipeId = params.recipeId
        return when (result) {
            // Only LockedAddOn blocks. Every other Result value lets the add through and leaves
            // the current selection list unchanged.
            LockedAddonProvider.Result.LockedAddOn -> RuleState.Error(SelectionError.Locked)
            else ->
                RuleState.Success(
                    params.currentSelectedMeals,
                    selectedRecipeId
                )
        }
    }
}
