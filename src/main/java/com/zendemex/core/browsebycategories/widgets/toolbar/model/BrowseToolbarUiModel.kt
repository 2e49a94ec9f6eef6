/*
 * Describes the state the browse toolbar renders: its title, the selected-items badge, and flags
 * for the back button, the categories drawer and enablement.
 */
package com.zendemex.core.browsebycategories.widgets.toolbar.model

import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel

data class BrowseToolbarUiModel(
    val title: String,
    val selectedItemsBadgeUiModel: SelectedItemsBadgeUiModel,
    val showBackButton: Boolean,
    val showCategoriesDrawer: Boolean,
    val isEnabled: Boolean
) {
    companion object {
        /**
         * A blank starting state with no title, an empty badge and neither back button nor drawer.
         * It is still enabled.
         */
        val EMPTY = BrowseToolbarUiModel(
            title = "",
            selectedItemsBadgeUiModel = SelectedItemsBadgeUiModel.EMPTY,
            showBackButton = false,
            showCategoriesDrawer = false,
            isEnabled = true
        )
    }
}
