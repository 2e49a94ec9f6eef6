/*
 * Receives MealSelection actions and passes the recipe id and RecipeAction to
 * ChangeSelectionFeature, but only through a debounce wrapper whose delay comes from
 * SelectionUIDebounceDelay.
 */
package com.zendemex.core.actionprocessor.common.internal

import com.zendemex.core.actionprocessor.api.ActionReceiver
import com.zendemex.core.actionprocessor.common.MealSelection
import com.zendemex.core.food.mealselectionfeature.api.ChangeSelectionFeature
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get

class MealSelectionActionReceiver(
    private val changeSelectionFeature: ChangeSelectionFeature,
    private val selectionUIDebounceDelay: SelectionUIDebounceDelay
) : ActionReceiver<MealSelection> {

    /**
     * The wrapper is created once per receiver, so every MealSelection this instance handles
     * passes through the same debounce state, whatever its recipe id.
     */
    private val debounce = DebounceClick.get(selectionUIDebounceDelay.timeInMillis)

    override fun execute(action: MealSelection) {
        debounce {
            changeSelectionFeature.performAction(action.recipeId, action.recipeAction)
        }
    }
}
