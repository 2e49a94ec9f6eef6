/*
 * Turns each meal-selection intent into the matching MealSelector.Action, always taking the week
 * id and subscription id from the current state, never from the intent. Only the add-on increase
 * and decrease actions carry a flag for the "modularity" add-on type.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.PerformMealSelection
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.food.mealselection.domain.MealSelector

/**
 * Holds no state of its own, so one instance can serve every intent.
 */
internal class MealSelectorActionFactory {
    /**
     * Because the when is the function's result, the compiler requires every PerformMealSelection
     * subtype to have a branch, so a new subtype needs one here. The flag is true only for an
     * exact, case-sensitive "modularity" match, and any other addonType gives false.
     */
    fun create(intent: PerformMealSelection, state: EditableOrderSummaryState): MealSelector.Action = when (intent) {
        is PerformMealSelection.DecreaseAddonQuantity ->
            MealSelector.Action.DecreaseAddonQuantity(
                intent.recipeId,
                state.weekId.id,
                state.weekId.subscriptionId,
                intent.addonType == "modularity"
            )
        is PerformMealSelection.DecreaseCourseQuantity -> MealSelector.Action.DecreaseCourseQuantity(
            intent.recipeId,
            state.weekId.id,
            state.weekId.subscriptionId
        )
        is PerformMealSelection.IncreaseAddonQuantity -> MealSelector.Action.IncreaseAddonQuantity(
            intent.recipeId,
            state.weekId.id,
            state.weekId.subscriptionId,
            intent.addonType == "modularity"
        )
        is PerformMealSelection.IncreaseCourseQuantity -> MealSelector.Action.IncreaseCourseQuantity(
            intent.recipeId,
            state.weekId.id,
            state.weekId.subscriptionId
        )
        is PerformMealSelection.ConfirmDecreaseAddonQuantity ->
            MealSelector.Action.ConfirmDecreaseAddonQuantity(intent.recipeId, state.weekId.id, state.weekId.subscriptionId)
        is PerformMealSelection.ConfirmDecreaseCourseQuantity ->
            MealSelector.Action.ConfirmDecreaseCourseQuantity(intent.recipeId, state.weekId.id, state.weekId.subscriptionId)
        is PerformMealSelection.AddANewAddon ->
            MealSelector.Action.AddAddon(intent.recipeId, state.weekId.id, state.weekId.subscriptionId)
    }
}
