/*
 * Applies sticky-pill internal events to the browse state. A LoadStickyPillInfo event, whether it
 * comes from the observer middleware with a real or a hidden model, replaces the state's pill
 * model and issues no commands.
 */
package com.zendemex.features.browsebycategories.ui.feature.stickypill.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillCommand
import com.zendemex.features.browsebycategories.ui.feature.stickypill.model.StickyPillInternalEvent
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class StickyPillInternalReducer : BrowseCategoryReducerComponent<StickyPillInternalEvent, StickyPillCommand> {
    override fun reduce(
        event: StickyPillInternalEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<StickyPillCommand>.() -> Unit) -> Unit,
    ) {
        when (event) {
            is StickyPillInternalEvent.LoadStickyPillInfo -> state {
                // Reads the latest state through currentState() and replaces only the pill model.
                // copy keeps every other BrowseState field as it was.
                currentState().copy(menuStickyPillUiModel = event.menuStickyPillUiModel)
            }
        }
    }
}
