/*
 * Names four cross-selling content kinds: two banners, a subcategory header and a recipe card.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.composable

enum class ContentType {
    TOP_BENEFIT_BANNER,
    SUBCATEGORY_HEADER,
    SUBCATEGORY_BENEFIT_BANNER,
    RECIPE_CARD
}
