/*
 * Handles the internal show-toast event by setting the cross-selling changed flag and storing the
 * event's ready-made toast model in browse state. The when has one branch, and it emits no
 * commands.
 */
package com.zendemex.features.browsebycategories.ui.feature.confirmationToast.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastCommand
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastInternalEvent
import com.zendemex.features.browsebycategories.ui.screen.crossselling.component.CrossSellingChangedFlagUpdater
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class ConfirmationToastInternalReducer(
    private val crossSellingChangedFlagUpdater: CrossSellingChangedFlagUpdater,
) : BrowseCategoryReducerComponent<ConfirmationToastInternalEvent, ConfirmationToastCommand> {
    override fun reduce(
        event: ConfirmationToastInternalEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<ConfirmationToastCommand>.() -> Unit) -> Unit,
    ) = when (event) {
        is ConfirmationToastInternalEvent.ShowConfirmationToast -> {
            // The flag is set to true on every show event, before the state update, whatever the
            // toast contents are.
            crossSellingChangedFlagUpdater.update(true)
            state {
                // The model is stored exactly as received, while the UI reducer builds its model
                // from a boolean through a mapper first.
                copy(confirmationToastUiModel = event.confirmationToast)
            }
        }
    }
}
