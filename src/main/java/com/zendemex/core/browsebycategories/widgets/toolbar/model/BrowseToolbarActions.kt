/*
 * Groups the browse toolbar's callbacks. Each one defaults to a no-op, so callers pass only the
 * ones they handle.
 */
package com.zendemex.core.browsebycategories.widgets.toolbar.model

data class BrowseToolbarActions(
    val onCloseClick: (Boolean) -> Unit = {},
    val onShowDrawerClick: () -> Unit = {},
    val onSelectedItemsBadgeClick: () -> Unit = {},
    val onWeekIdChanged: (String) -> Unit = {}
)
