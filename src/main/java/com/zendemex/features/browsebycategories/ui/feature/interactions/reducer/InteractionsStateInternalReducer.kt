/*
 * Applies each reported interactions-enabled value to the browse state by setting
 * isInteractionsEnabled, and issues no commands. It is the last step of the chain in which the UI
 * Init event becomes an Init command and the middleware feeds InteractionStateChange events back
 * here.
 */
package com.zendemex.features.browsebycategories.ui.feature.interactions.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateCommand
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateInternalEvent
import com.zendemex.support.tea.dslreducer.OperationsBuilder

class InteractionsStateInternalReducer :
    BrowseCategoryReducerComponent<InteractionsStateInternalEvent, InteractionsStateCommand> {

    override fun reduce(
        event: InteractionsStateInternalEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<InteractionsStateCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is InteractionsStateInternalEvent.InteractionStateChange -> state {
                // The new state is copied from currentState() rather than from the lambda
                // receiver, and only isInteractionsEnabled changes.
                currentState().copy(isInteractionsEnabled = event.isEnabled)
            }
        }
    }
}
