package com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model

/**
 * The texts of the drawer shown after a week was unskipped: its [title], [subtitle] and the labels of its two
 * buttons (view the cart, keep shopping).
 */
data class SuccessfulUnskipUiModel(
    val title: String,
    val subtitle: String,
    val primaryButtonText: String,
    val secondaryButtonText: String,
)
