/*
 * Turns a meal-selection outcome into a SelectionResult intent. States that are not errors are
 * ignored. A sold-out error on a quantity decrease asks for confirmation, and every other error
 * becomes a warning whose text comes from the tooltip helper. The two createIntent overloads split
 * the work: the public one filters by state type, and the private one by action type.
 */
package com.zendemex.food.editableordersummary.ui.factories

import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.SelectionResult
import com.zendemex.food.mealselection.domain.SelectionState
import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.mealselection.model.SelectionError.SoldOut
import com.zendemex.food.mealselection.model.SelectionError.SoldOut.Course
import com.zendemex.menu.tooltip.ui.mapper.TooltipTextHelper
import com.zendemex.route.SoldOutConfirmationDialogRoute.ActionToConfirm

class SelectionIntentFactory(
    private val tooltipTextHelper: TooltipTextHelper,
) {
    fun createIntent(state: SelectionState): SelectionResult =
        when (state) {
            is SelectionState.Error -> state.toResult()
            else -> SelectionResult.IgnoreSelection
        }

    /**
     * Every error that is not sold-out goes straight to a warning, whatever action caused it.
     */
    private fun SelectionState.Error.toResult(): SelectionResult {
        return when (val error = selectionError) {
            is SelectionError.SoldOut -> createIntent(error, actionType)
            else -> createWarningResult(error)
        }
    }

    private fun createIntent(soldOut: SoldOut, actionType: ActionType): SelectionResult {
        return when(actionType) {

            // Only a decrease of a sold-out item asks for confirmation; any other action on a
            // sold-out item shows a warning instead.
            ActionType.DECREASE_QUANTITY -> SelectionResult.ShowSoldOutConfirmation(
                action = soldOut.getActionToConfirm(),
            )
            else -> createWarningResult(soldOut)
        }
    }

    private fun createWarningResult(selectionError: SelectionError) = SelectionResult.Warning(
        message = tooltipTextHelper.getTextForError(selectionError),
    )

    /**
     * Course maps to removing a course; every other SoldOut subtype is treated as an add-on
     * removal.
     */
    private fun SoldOut.getActionToConfirm(): ActionToConfirm {
        return when (val error = this) {
            is Course -> ActionToConfirm.RemoveCourse(recipeId = error.recipeId)
            else -> ActionToConfirm.RemoveAddon(error.recipeId)
        }
    }
}
