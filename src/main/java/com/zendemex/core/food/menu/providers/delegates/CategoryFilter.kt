/*
 * Picks either every category or one category with an optional subcategory.
 */
package com.zendemex.core.food.menu.providers.delegates

sealed interface CategoryFilter {
    data object All : CategoryFilter
    data class Exact(val categoryId: String, val subcategoryId: String?) : CategoryFilter
}
