/*
 * Turns the UI request for cross-selling navigation into a single ProvideNavigation command and
 * leaves the browse state untouched, so storing any navigation is left to whatever handles that
 * command and to the internal reducer.
 */
package com.zendemex.features.browsebycategories.ui.feature.crossselling.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingNavigationCommand
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingNavigationUiEvent
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class CrossSellingNavigationUiReducer :
    BrowseCategoryReducerComponent<CrossSellingNavigationUiEvent, CrossSellingNavigationCommand> {

    /**
     * Because the when is the function's expression body, it has to be exhaustive, so a new event
     * subtype fails to compile until it gets a branch here.
     */
    override fun reduce(
        event: CrossSellingNavigationUiEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<CrossSellingNavigationCommand>.() -> Unit) -> Unit
    ): Unit = when (event) {
        is CrossSellingNavigationUiEvent.ProvideNavigation -> commands {
            +CrossSellingNavigationCommand.ProvideNavigation
        }
    }
}
