package com.zendemex.data.menu.datasource.model

import kotlinx.serialization.Serializable

/**
 * A category of the menu: the ids of its items, its subcategories and the ones it relates to.
 */
@Serializable
data class ParentCategoryRaw(
    val id: String,
    val name: String,
    val items: List<CategoryItemRaw>? = null,
    val relatedCategories: List<RelatedCategoryRaw>? = null,
    val subcategories: List<SubCategoryRaw>? = null,
    val promiseType: String? = null,
    val imagePath: String? = null
)
