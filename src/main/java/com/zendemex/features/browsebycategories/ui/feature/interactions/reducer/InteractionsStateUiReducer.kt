/*
 * Starts interactions tracking: an Init UI event becomes a single Init command for the same week,
 * which the middleware turns into a live subscription. The browse state is left unchanged.
 */
package com.zendemex.features.browsebycategories.ui.feature.interactions.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateCommand
import com.zendemex.features.browsebycategories.ui.feature.interactions.model.InteractionsStateUiEvent
import com.zendemex.support.tea.dslreducer.OperationsBuilder

class InteractionsStateUiReducer :
    BrowseCategoryReducerComponent<InteractionsStateUiEvent, InteractionsStateCommand> {

    /**
     * Nothing here filters repeats: every Init event, even for the same week, yields another Init
     * command.
     */
    override fun reduce(
        event: InteractionsStateUiEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<InteractionsStateCommand>.() -> Unit) -> Unit
    ): Unit = when (event) {
        is InteractionsStateUiEvent.Init -> commands {
            +InteractionsStateCommand.Init(event.weekId)
        }
    }
}
