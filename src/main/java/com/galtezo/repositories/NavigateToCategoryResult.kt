/*
 * Serializable navigation result; the category and subcategory IDs are encoded under the keys
 * categoryId and subcategoryId.
 */
package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NavigateToCategoryResult (
	@SerialName("categoryId")
	val categoryID: String,
	val result: NavigateToCategoryResultResult,

	@SerialName("subcategoryId")
	val subcategoryID: String
)
