package com.zendemex.domain.menu.model.browsebycategories

import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.domain.menu.model.base.EditableMenuItem

/**
 * Keeps its parent's id and name beside its own, so no ParentCategory lookup is needed.
 */
data class CrossSellingSubcategory(
    val parentId: String,
    val parentName: String,
    override val id: String,
    override val name: String,
    override val isHighlighted: Boolean,
    override val items: List<FoodItem>,
    val isRelatedSubCategory: Boolean,
) : EditableMenuItem
