package com.zendemex.core.browsebycategories.widgets.categoriescarousel.model

/**
 * The carousel of parent categories on the browse root, with the subscription preset its clicks
 * report.
 */
data class BrowseCategoryCarouselUiModel(
    val categories: List<BrowseCategoriesCarouselUiModel>,
    val subscription: String,
) {
    companion object {
        val EMPTY = BrowseCategoryCarouselUiModel(emptyList(), "")
    }
}
