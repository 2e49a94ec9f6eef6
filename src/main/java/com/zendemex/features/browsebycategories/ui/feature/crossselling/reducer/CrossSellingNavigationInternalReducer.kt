/*
 * Stores the navigation object carried by the internal NavigationProvided event in the browse
 * state. It emits no commands and never calls currentState, so it only records navigation and does
 * not request it.
 */
package com.zendemex.features.browsebycategories.ui.feature.crossselling.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingNavigationCommand
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingNavigationInternalEvent
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class CrossSellingNavigationInternalReducer :
    BrowseCategoryReducerComponent<CrossSellingNavigationInternalEvent, CrossSellingNavigationCommand> {

    override fun reduce(
        event: CrossSellingNavigationInternalEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<CrossSellingNavigationCommand>.() -> Unit) -> Unit
    ): Unit = when (event) {
        is CrossSellingNavigationInternalEvent.NavigationProvided -> state {
            // The copy runs on the state passed in as the lambda receiver and replaces only
            // crossSellingScreenNavigation, keeping every other field.
            copy(crossSellingScreenNavigation = event.navigation)
        }
    }
}
