/*
 * A subcategory of a menu category, with its item ids and related subcategories; isHighlighted is
 * false when absent.
 */
package com.zendemex.data.menu.datasource.model

import kotlinx.serialization.Serializable

@Serializable
data class SubCategoryRaw(
    val id: String,
    val name: String,
    val isHighlighted: Boolean = false,
    val items: List<CategoryItemRaw>? = null,
    val relatedCategories: List<RelatedCategoryRaw>? = null,
    val promiseType: String? = null
)
