/*
 * Maps user events from the editable menu screen to state changes and EditableMenuCommand
 * emissions. Exit events mark the screen for closing, ask for a discard command, clear the discard
 * dialogs or request a confirmation dialog; Init starts the data load and puts the screen into
 * Loading.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuCommand
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuUi
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class EditableMenuUiReducer : BrowseCategoryReducerComponent<EditableMenuUi, EditableMenuCommand> {

    override fun reduce(
        event: EditableMenuUi,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<EditableMenuCommand>.() -> Unit) -> Unit,
    ) {

        when (event) {
            is EditableMenuUi.ExitPage.CloseWithoutAction -> {
                // No command is sent; the stored result and the shouldExit flag alone carry the
                // exit.
                state {
                    copy(
                        result = event.result,
                        shouldExit = true
                    )
                }
            }

            is EditableMenuUi.ExitPage.DiscardSelection -> {
                // Only a command carrying the week id is emitted; state is left untouched.
                commands {
                    +EditableMenuCommand.ExitPage.DiscardSelection(event.weekId)
                }
            }

            is EditableMenuUi.ExitPage.KeepEditing -> {
                // Clears both fields that ShowDiscardConfirmation in the internal reducer can set,
                // undoing either of its outcomes.
                state {
                    currentState().copy(
                        confirmDiscardDialogUiModel = null,
                        showAutoSaveDiscardDialog = false,
                    )
                }
            }

            is EditableMenuUi.ExitPage.ShowConfirmation -> {
                commands {
                    // The toolbar check reads the current state when the commands block runs; with
                    // a disabled toolbar this event produces nothing.
                    if (currentState().toolbarUiModel.isEnabled) {
                        +EditableMenuCommand.ExitPage.ShowConfirmationDialog
                    }
                }
            }

            is EditableMenuUi.Init -> {
                // Loading is set here; Ready is only set by InitialDataLoaded in the internal
                // reducer.
                commands { +EditableMenuCommand.LoadInitialData(event.weekId) }
                state { copy(status = BrowseState.Status.Loading) }
            }

            is EditableMenuUi.OnDismissFeedbackBar -> {
                state {
                    copy(
                        feedbackBarUiModel = null
                    )
                }
            }
        }
    }
}
