package com.zendemex.features.pastdeliveries.ui.model

/**
 * A delivered recipe as its rating needs it: the customer's stars and comment, and the week it
 * came in.
 */
data class RecipeInfo(
    val recipeId: String,
    val recipeTitle: String,
    val rating: Int,
    val isRated: Boolean,
    val isCommented: Boolean,
    val comment: String,
    val handle: String,
    val showComment: Boolean,
    val weekId: String,
    val recipeAuthor: String? = null,
    val openKeyboard: Boolean = false,
    val menuId: String? = null,
)
