/*
 * Holds one tile's data; its categoryId also serves as the tile's row key.
 */
package com.zendemex.widgets.categoriescarousel.presentation.composable

import com.zendemex.support.presentation.model.UrlPresentation

data class CategoriesCarouselItem(
    val name: String,
    val categoryId: String,
    val subcategoryId: String?,
    val image: UrlPresentation,
)
