/*
 * Gates a (recipeId, itemIndex) featured click on the enabled flag of the held BrowseState's
 * toolbar, passing both arguments through unchanged; a dropped click has no other effect.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState

internal class ParentCategoryFeaturedItemClick(
    private val browseState: BrowseState,
    private val onFeaturedItemClick: (String, Int) -> Unit,
) : (String, Int) -> Unit {
    override fun invoke(recipeId: String, itemIndex: Int) {
        // Clicks are ignored while the toolbar is disabled
        if (browseState.toolbarUiModel.isEnabled) {
            onFeaturedItemClick(recipeId, itemIndex)
        }
    }
}
