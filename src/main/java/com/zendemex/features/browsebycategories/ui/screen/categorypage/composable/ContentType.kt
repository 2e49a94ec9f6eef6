/*
 * Names the three kinds of content items on the category page.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

internal enum class ContentType {
    BENEFIT_BANNER,
    RECIPE_CARD,
    TILED_SUBCATEGORY_CAROUSEL,
}
