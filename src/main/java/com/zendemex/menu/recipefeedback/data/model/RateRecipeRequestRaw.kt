package com.zendemex.menu.recipefeedback.data.model

import kotlinx.serialization.Serializable

/** A rating sent to the ratings endpoint: the stars, comment, where it was given and for which week. */
@Serializable
data class RateRecipeRequestRaw(
    val rating: Int,
    val comment: String?,
    val origin: String,
    val week: String,
    val menuId: String?,
)
