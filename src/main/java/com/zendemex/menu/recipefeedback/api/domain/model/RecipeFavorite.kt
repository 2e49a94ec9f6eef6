package com.zendemex.menu.recipefeedback.api.domain.model

/** A recipe the customer may mark as favourite; [isFavorite] as known now. */
data class RecipeFavorite(
    val recipeId: String,
    val isFavorite: Boolean = false,
)
