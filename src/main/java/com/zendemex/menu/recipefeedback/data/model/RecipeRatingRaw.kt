package com.zendemex.menu.recipefeedback.data.model

import kotlinx.serialization.Serializable

/** The customer's rating of a recipe as the ratings endpoint sends it (rating 0 = not rated). */
@Serializable
data class RecipeRatingRaw(
    val recipeId: String,
    val rating: Int = 0,
    val comment: String? = null,
)
