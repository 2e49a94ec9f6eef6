package com.zendemex.core.reactivationfuturemenu.domain.model

/**
 * A week's menu as the home shows it: the week ([weekId], e.g. "2026-W51") and its selected
 * recipes, meals first, then add-ons.
 */
data class HomeMenu(
    val weekId: String,
    val recipes: List<HomeRecipe>,
)
