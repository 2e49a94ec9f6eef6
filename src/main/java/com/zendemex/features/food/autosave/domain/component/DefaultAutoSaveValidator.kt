/*
 * Decides whether a selection state should trigger an auto-save. The auto-save flag must be on,
 * and the state must be a course or addon quantity change or an addon subscription change. A swap
 * or an addon pairing change also qualifies, but only while its target recipe is still in the
 * selection with a positive quantity.
 */
package com.zendemex.features.food.autosave.domain.component

import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.mealselection.domain.SelectionState

public class DefaultAutoSaveValidator(
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState
) : AutoSaveValidator {

    override fun isValid(state: SelectionState): Boolean =
        autoSaveFeatureFlagState.isEnabled() && isAutoSaveActions(state)

    private fun isAutoSaveActions(state: SelectionState) =
        state is SelectionState.Success.CourseQuantityChanged ||
                state is SelectionState.Success.AddonQuantityChanged ||
                state is SelectionState.Success.AddonSubscriptionChanged ||
                isValidSwapped(state) ||
                isValidUnPaired(state) ||
                isValidPaired(state)

    /**
     * For example, a swap to recipe R with R in the list at quantity 0 returns false, so no save
     * happens. With R at quantity 1 it returns true.
     */
    private fun isValidSwapped(state: SelectionState): Boolean =
        state is SelectionState.Success.Swapped && state.list.any { it.recipeId == state.newRecipeId && it.quantity > 0 }

    /**
     * The same rule as for swaps, but matched on the state's recipeId instead of newRecipeId.
     */
    private fun isValidUnPaired(state: SelectionState): Boolean =
        state is SelectionState.Success.AddonsPairing.Unpaired && state.list.any { it.recipeId == state.recipeId && it.quantity > 0 }

    private fun isValidPaired(state: SelectionState): Boolean =
        state is SelectionState.Success.AddonsPairing.Paired && state.list.any { it.recipeId == state.recipeId && it.quantity > 0 }
}
