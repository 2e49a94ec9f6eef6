/*
 * Holds a category's own food items, its subcategories and related categories, plus a promise type
 * and image path.
 */
package com.zendemex.domain.menu.model.browsebycategories

import com.zendemex.domain.menu.model.FoodItem

data class ParentCategory(
    val id: String,
    val name: String,
    val relatedCategories: List<RelatedCategory>,
    val parentItems: List<FoodItem>,
    val subcategories: List<Subcategory>,
    val promiseType: String,
    val imagePath: String
)
