package com.zendemex.core.homedeliveries.ui.composable

/**
 * The "+n" badge of a delivery card's recipe row: [hiddenRecipesNumber] recipes do not fit, and the
 * badge sits on the recipe [badgeRecipeId] (the last one shown). No badge when nothing is hidden.
 */
internal data class BadgeInfo(
    val hiddenRecipesNumber: Int,
    val badgeRecipeId: String,
)
