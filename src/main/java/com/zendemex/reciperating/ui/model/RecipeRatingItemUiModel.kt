package com.zendemex.reciperating.ui.model

/** A recipe of the latest delivery in the rating drawer: its picture, texts and the customer's stars. */
data class RecipeRatingItemUiModel(
    val id: String,
    val name: String,
    val description: String,
    val imageUrl: String,
    val rating: Int,
)
