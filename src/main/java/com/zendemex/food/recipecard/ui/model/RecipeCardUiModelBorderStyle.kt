package com.zendemex.food.recipecard.ui.model

/**
 * The border of a recipe card: green around a recipe in the box of an editable or post cut-off
 * week, none otherwise.
 */
enum class RecipeCardUiModelBorderStyle {
    GREEN,
    TRANSPARENT,
}
