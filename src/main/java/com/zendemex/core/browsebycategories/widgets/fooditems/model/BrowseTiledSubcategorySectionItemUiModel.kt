package com.zendemex.core.browsebycategories.widgets.fooditems.model

/**
 * A titled carousel of one subcategory ([id]) of the parent [parentId]; its tiles end with the
 * browse-all tile when one is asked for.
 */
data class BrowseTiledSubcategorySectionItemUiModel(
    val title: String,
    val tiledSubcategories: List<TiledSubcategoryCarouselItemUiModel>,
    val parentId: String,
    val id: String,
    val subscriptionPreset: String,
) {
    companion object {
        val EMPTY = BrowseTiledSubcategorySectionItemUiModel("", emptyList(), "", "", "")
    }
}
