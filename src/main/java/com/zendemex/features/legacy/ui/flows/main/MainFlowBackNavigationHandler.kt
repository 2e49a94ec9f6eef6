package com.zendemex.features.legacy.ui.flows.main

import com.zendemex.features.legacy.ui.flows.main.navigation.model.NavigationItemUiModel
import javax.inject.Inject

/**
 * Back on the main screen returns to the tab shown before the current one, as often as tabs were
 * visited (each tab once, at its latest visit); with no earlier tab, back is not handled here.
 */
class MainFlowBackNavigationHandler @Inject constructor() {

    private val visitedTabs = ArrayDeque<NavigationItemUiModel>()

    fun onTabSelected(navigationItem: NavigationItemUiModel) {
        visitedTabs.removeAll { it.type == navigationItem.type }
        visitedTabs.addLast(navigationItem)
    }

    /**
     * Leaves the current tab for the previous one through [selectTab] (which selects it again, so it
     * is taken off the history here) and returns true; false when there is none.
     */
    fun handleBackPress(selectTab: (NavigationItemUiModel) -> Unit): Boolean {
        if (visitedTabs.size < 2) return false
        visitedTabs.removeLast()
        selectTab(visitedTabs.removeLast())
        return true
    }
}
