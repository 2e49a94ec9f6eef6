/*
 * Points to a related subcategory of the browse categories by its id.
 */
package com.zendemex.domain.menu.model.browsebycategories

data class RelatedCategory(
    val subcategoryId: String
)
