/*
 * Names seven kinds of menu content, from a benefit banner to tiled subcategory carousels, as
 * distinct constants.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.composable

enum class ContentType {
    BENEFIT_BANNER,
    SECTION_HEADER,
    CATEGORY_CAROUSEL,
    SUBCATEGORY_INDICATOR_TITLE,
    SUBCATEGORY_INDICATOR_LIST,
    RECIPE_CARD,
    TILED_SUBCATEGORY_CAROUSEL,
}
