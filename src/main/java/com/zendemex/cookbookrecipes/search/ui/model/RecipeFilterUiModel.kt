package com.zendemex.cookbookrecipes.search.ui.model

/**
 * One chosen filter value: a number for a slider category (e.g. 30 minutes), or the [id] and [name] of a
 * listed option (a cuisine, an ingredient).
 */
data class RecipeFilterUiModel(
    val value: Int = 0,
    val id: String = "",
    val name: String = "",
)
