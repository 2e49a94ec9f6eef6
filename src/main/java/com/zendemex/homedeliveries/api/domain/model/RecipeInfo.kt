/*
 * Groups home recipes with a flag for whether meals were preselected.
 */
package com.zendemex.homedeliveries.api.domain.model

data class RecipeInfo(
    val recipes: List<HomeRecipe>,
    val mealsPreselected: Boolean
)
