package com.zendemex.features.browsebycategories.domain.mapper

import com.zendemex.domain.menu.model.browsebycategories.ParentCategory

/**
 * The category shown (a parent, or its subcategory when [subcategoryId] is not empty) and the menu's categories.
 */
internal data class RelatedSubcategoriesMapperParams(
    val parentCategoryId: String,
    val subcategoryId: String,
    val parentCategories: List<ParentCategory>,
)
