package com.zendemex.features.reactivationmymenu.ui.model

/**
 * The menu a reactivation would bring first; [isClickableRecipeEnabled] when a recipe opens its
 * details. [EMPTY]: no recipes.
 */
data class ComingUpNextMenuUiModel(
    val recipes: List<ComingUpRecipeCardUiModel>,
    val isClickableRecipeEnabled: Boolean,
) {
    companion object {
        val EMPTY = ComingUpNextMenuUiModel(emptyList(), isClickableRecipeEnabled = false)
    }
}
