/*
 * The cuisines and ingredients to filter by as decoded; a missing list decodes as empty.
 */
package com.zendemex.cookbookrecipes.recipes.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RecipeFilterOptionsRaw(
    val cuisines: List<OptionRaw> = emptyList(),
    val ingredients: List<OptionRaw> = emptyList(),
) {
    @Serializable
    data class OptionRaw(val id: String, val name: String)
}
