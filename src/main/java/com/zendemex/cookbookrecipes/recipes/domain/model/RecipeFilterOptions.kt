package com.zendemex.cookbookrecipes.recipes.domain.model

/**
 * The options of the recipe archive's list filters: the cuisines and the ingredients of its recipes.
 */
data class RecipeFilterOptions(
    val cuisines: List<Option>,
    val ingredients: List<Option>,
) {
    data class Option(val id: String, val name: String)
}
