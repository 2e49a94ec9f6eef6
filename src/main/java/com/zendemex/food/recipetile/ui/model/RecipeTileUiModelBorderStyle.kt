package com.zendemex.food.recipetile.ui.model

/**
 * The border of a recipe tile: green around a chosen recipe, none otherwise.
 */
enum class RecipeTileUiModelBorderStyle {
    GREEN,
    TRANSPARENT,
}
