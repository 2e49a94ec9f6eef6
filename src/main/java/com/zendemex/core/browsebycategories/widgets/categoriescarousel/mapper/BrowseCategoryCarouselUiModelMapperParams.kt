/*
 * Input of the category carousel mapper: the parent categories and the subscription preset string.
 */
package com.zendemex.core.browsebycategories.widgets.categoriescarousel.mapper

import com.zendemex.domain.menu.model.browsebycategories.ParentCategory

data class BrowseCategoryCarouselUiModelMapperParams(
    val parentCategories: List<ParentCategory>,
    val subscription: String,
)
