/*
 * Turns the UI's InitStickyPillInfo event into a SubscribeToStickyPillUpdates command for the same
 * week and leaves the state untouched. That command is what starts the observer middleware's pill
 * stream.
 */
package com.zendemex.features.browsebycategories.ui.feature.stickypill.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillCommand
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillUiEvent
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class StickyPillUiReducer : BrowseCategoryReducerComponent<StickyPillUiEvent, StickyPillCommand> {
    override fun reduce(
        event: StickyPillUiEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<StickyPillCommand>.() -> Unit) -> Unit,
    ) {
        // This reducer does not check for an earlier subscription. Each InitStickyPillInfo event
        // adds one more subscribe command.
        when (event) {
            is StickyPillUiEvent.InitStickyPillInfo -> commands {
                +StickyPillCommand.SubscribeToStickyPillUpdates(
                    weekId = event.weekId,
                )
            }
        }
    }
}
