package com.zendemex.food.recipeutensils.ui.model

/** The utensils a recipe needs; hidden unless [showUtensilsSection]. */
data class UtensilsUiModel(
    val showUtensilsSection: Boolean,
    val title: String,
    val utensils: List<String>
) {
    companion object {
        val EMPTY = UtensilsUiModel(false, "", emptyList())
    }
}
