package com.zendemex.features.browsebycategories.ui.browsebycategory

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.support.tea.dslreducer.OperationsBuilder

/**
 * One feature's part of the browse reducer: it reads the state so far through [reduce]'s
 * currentState, replaces it through state and queues its commands through commands.
 */
interface BrowseCategoryReducerComponent<Event : BrowseEvent, Command : BrowseCommand> {

    fun reduce(
        event: Event,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<Command>.() -> Unit) -> Unit,
    )
}
