package com.zendemex.homedeliveries.api.ui.model

/**
 * One recipe picture of a home delivery card: the recipe [id] a tap opens and its image.
 */
data class HomeDeliveryRecipeUiModel(
    val id: String,
    val imageUrl: String,
)
