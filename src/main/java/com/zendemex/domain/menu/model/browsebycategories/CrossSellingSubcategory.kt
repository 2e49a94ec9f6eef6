/*
 * Holds one subcategory with its parent category's id and name, its food items and two flags, as
 * an editable menu item.
 */
package com.zendemex.domain.menu.model.browsebycategories

import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.domain.menu.model.base.EditableMenuItem

data class CrossSellingSubcategory(
    val parentId: String,
    val parentName: String,
    val id: String,
    val name: String,
    val isHighlighted: Boolean,
    val items: List<FoodItem>,
    val isRelatedSubCategory: Boolean,
) : EditableMenuItem
