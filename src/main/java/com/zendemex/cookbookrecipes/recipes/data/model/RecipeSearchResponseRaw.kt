/*
 * Recipes and a total as decoded; missing keys give an empty list and zero.
 */
package com.zendemex.cookbookrecipes.recipes.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RecipeSearchResponseRaw(
    val items: List<RecipeRaw> = emptyList(),
    val total: Int = 0,
)
