package com.zendemex.core.browsebycategories.widgets.categoriescarousel.model

/**
 * A click on a category or subcategory of a browse screen, as analytics reports it: the category
 * (and subcategory, when one was clicked) with their labels and positions.
 */
data class BrowseClickActionInfo(
    val subscriptionPreset: String,
    val categoryId: String,
    val categoryLabel: String,
    val position: Int,
    val subcategoryId: String? = null,
    val subcategoryLabel: String? = null,
    val parentPosition: Int = 0,
)
