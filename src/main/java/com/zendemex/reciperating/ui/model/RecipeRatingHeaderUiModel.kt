/*
 * Header text; empty defaults let Idle build it without arguments.
 */
package com.zendemex.reciperating.ui.model

data class RecipeRatingHeaderUiModel(
    val title: String = "",
    val subtitle: String = "",
    val ctaText: String = "",
)
