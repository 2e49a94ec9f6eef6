package com.zendemex.food.recipe.api.domain.model

/**
 * A search of the recipe archive: free text, the filters (at most [maxPrepTimeMinutes] of preparation,
 * at most [maxCalories] per serving, any of [cuisines], containing all [ingredients], Thermomix recipes
 * only), the sorting ("-date", "rating", "-rating", "time", "-time", "calories", "-calories") and the page.
 */
data class RecipeSearchQuery(
    val text: String = "",
    val maxPrepTimeMinutes: Int? = null,
    val maxCalories: Int? = null,
    val cuisines: List<String> = emptyList(),
    val ingredients: List<String> = emptyList(),
    val thermomixOnly: Boolean = false,
    val sorting: String = DEFAULT_SORTING,
    val take: Int = PAGE_SIZE,
    val skip: Int = 0,
) {
    val hasFilters: Boolean
        get() = maxPrepTimeMinutes != null || maxCalories != null || cuisines.isNotEmpty() || ingredients.isNotEmpty() || thermomixOnly

    companion object {
        const val DEFAULT_SORTING = "-date"
        const val PAGE_SIZE = 20
    }
}
