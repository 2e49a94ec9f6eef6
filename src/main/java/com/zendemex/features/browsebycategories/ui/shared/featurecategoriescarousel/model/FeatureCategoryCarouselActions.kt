package com.zendemex.features.browsebycategories.ui.shared.featurecategoriescarousel.model

/**
 * Represents the actions for the Feature Categories.
 *
 * This data class contains lambda functions for handling various interactions
 * with the Feature Categories UI.
 *
 * @property onFeaturedItemClick Callback for when a Feature Item is clicked.
 * Parameters:
 *   - options: Selected options for the feature item.
 * @property onCarouselItemIncreaseButtonClick Callback for increase button click in a Carousel Item.
 * @property onCarouselItemDecreaseButtonClick Callback for decrease button click in a Carousel Item.
 * @property onCarouselItemAddClick Callback for add button click in a Carousel Item.
 * @property onCarouselItemClickBrowseAllTile Callback for "Browse All" tile click in the Feature Category.
 * Parameters:
 *   - categoryId: ID of the category whose carousel contains the clicked "Browse All" tile
 *   - categoryImageUrl: Image URL of the category whose carousel contains the clicked "Browse All" tile
 */
data class FeatureCategoryCarouselActions(
    val onFeaturedItemClick: (options: String, quantity: Int) -> Unit = { _, _ -> },
    val onCarouselItemIncreaseButtonClick: (carouselItemSku: String) -> Unit = {},
    val onCarouselItemDecreaseButtonClick: (carouselItemSku: String) -> Unit = {},
    val onCarouselItemAddClick: (carouselItemSku: String) -> Unit = {},
    val onCarouselItemClickBrowseAllTile: (categoryId: String, categoryImageUrl: String) -> Unit = { _, _ -> }
)
