package com.zendemex.features.legacy.ui.flows.main.navigation.model

import com.zendemex.design.component.bottomnavigation.ZestBottomNavigationItem
import com.zendemex.navigation.NavigationItem

/**
 * One tab of the main screen: its [type], the toolbar it shows (null for none), its status bar and
 * its bottom navigation entry.
 */
data class NavigationItemUiModel(
    val type: NavigationItem,
    val toolbar: Toolbar?,
    val statusBarSpecs: StatusBarSpecs,
    val bottomNavigationItem: ZestBottomNavigationItem,
) {
    /**
     * The tab's tag: the id of its bottom navigation entry, which a tap reports, and the tag of its
     * fragment.
     */
    @Suppress("PropertyName", "VariableNaming")
    val TAG: String
        get() = bottomNavigationItem.id

    data class Toolbar(val title: String)
}
