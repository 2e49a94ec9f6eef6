/*
 * Turns user actions in the save-selection flow into browse-state changes and save commands. The
 * confirm click and both dialog confirmations go through saveSelectedMeals, which turns progress
 * on and queues one SaveSelectedMeals command carrying a Trigger built from the event's WeekId.
 * The two displayed events issue no command; they only clear the dialog request raised by the
 * internal reducer and switch progress off.
 */
package com.zendemex.features.browsebycategories.ui.feature.saveselection.reducer

import com.zendemex.core.food.presaveverification.trigger.AgeVerifiedTrigger
import com.zendemex.core.food.presaveverification.trigger.BoxDowngradeConfirmedTrigger
import com.zendemex.core.food.presaveverification.trigger.StartTrigger
import com.zendemex.core.food.presaveverification.trigger.Trigger
import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.AgeVerificationParams
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionCommand
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionUiEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.tea.dslreducer.OperationsBuilder

class SaveMealSelectionUiReducer :
    BrowseCategoryReducerComponent<SaveSelectionUiEvent, SaveSelectionCommand> {

    override fun reduce(
        event: SaveSelectionUiEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<SaveSelectionCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is SaveSelectionUiEvent.ConfirmOrderClick -> saveSelectedMeals(
                currentState = currentState,
                state = state,
                commands = commands,
                trigger = getOrderConfirmationTrigger(event.weekId, event.step)
            )

            is SaveSelectionUiEvent.BoxDowngrade.ConfirmationDisplayed -> state {
                // Clears the flag set by ShowBoxDowngradeConfirmation and turns progress off, so
                // no progress shows while the user decides.
                currentState().copy(
                    shouldShowBoxDowngradeConfirmation = false,
                    showProgress = false
                )
            }

            is SaveSelectionUiEvent.BoxDowngrade.Confirmed -> saveSelectedMeals(
                currentState = currentState,
                state = state,
                commands = commands,
                trigger = BoxDowngradeConfirmedTrigger(
                    weekId = event.weekId.id,
                    subscriptionId = event.weekId.subscriptionId
                )
            )

            is SaveSelectionUiEvent.AgeVerification.Displayed -> state {
                // Undoes the request set by ShowAgeVerification by resetting the params to EMPTY,
                // and turns progress off.
                currentState().copy(
                    showProgress = false,
                    ageVerificationParams = AgeVerificationParams.EMPTY
                )
            }

            is SaveSelectionUiEvent.AgeVerification.Verified -> saveSelectedMeals(
                currentState = currentState,
                state = state,
                commands = commands,
                trigger = AgeVerifiedTrigger(
                    weekId = event.weekId.id,
                    subscriptionId = event.weekId.subscriptionId
                )
            )
        }
    }

    /**
     * Default starts with StartTrigger, while CrossSelling uses BoxDowngradeConfirmedTrigger, so a
     * click from the CrossSelling step queues the same command as BoxDowngrade.Confirmed for that
     * week.
     */
    private fun getOrderConfirmationTrigger(weekId: WeekId, step: SaveSelectionUiEvent.Step): Trigger = when (step) {
        SaveSelectionUiEvent.Step.Default -> StartTrigger(
            weekId = weekId.id,
            subscriptionId = weekId.subscriptionId
        )

        SaveSelectionUiEvent.Step.CrossSelling -> BoxDowngradeConfirmedTrigger(
            weekId = weekId.id,
            subscriptionId = weekId.subscriptionId
        )
    }

    /**
     * Shared by every path that saves; the week id and subscription id reach the command only
     * inside the trigger.
     */
    private fun saveSelectedMeals(
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<SaveSelectionCommand>.() -> Unit) -> Unit,
        trigger: Trigger
    ) {
        // Progress is set before the command is queued and stays on until an internal Success or
        // Error result or a displayed event turns it off.
        state { currentState().copy(showProgress = true) }
        // Exactly one command is queued per call, whatever the trigger.
        commands { +SaveSelectionCommand.SaveSelectedMeals(trigger = trigger) }
    }
}
