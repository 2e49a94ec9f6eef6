/*
 * Holds one carousel tile: its ids, name and image, with a subcategory flag and position kept
 * private.
 */
package com.zendemex.core.browsebycategories.widgets.categoriescarousel.model

import com.zendemex.support.presentation.model.UrlPresentation

data class BrowseCategoriesCarouselUiModel(
    val parentId: String,
    val subcategoryId: String? = null,
    val name: String,
    val image: UrlPresentation,
    private val isSubCategory: Boolean,
    private val position: Int
)
