package com.zendemex.features.browsebycategories.domain.mapper

import com.zendemex.domain.menu.model.browsebycategories.ParentCategory

/**
 * The ids of the parents whose subcategories cross-sell, in the order they are shown, and the menu's categories.
 */
internal data class CrossSellingSubcategoriesMapperParams(
    val parentCategoryIds: List<String>,
    val parentCategories: List<ParentCategory>,
)
