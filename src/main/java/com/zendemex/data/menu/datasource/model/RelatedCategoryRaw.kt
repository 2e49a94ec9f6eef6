/*
 * Links a category to a related subcategory by that subcategory's id.
 */
package com.zendemex.data.menu.datasource.model

import kotlinx.serialization.Serializable

@Serializable
data class RelatedCategoryRaw(val subcategoryId: String)
