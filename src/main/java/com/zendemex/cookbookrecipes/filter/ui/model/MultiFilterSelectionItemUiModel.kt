package com.zendemex.cookbookrecipes.filter.ui.model

/**
 * One option of a list category (a cuisine, an ingredient) and whether it is chosen.
 */
data class MultiFilterSelectionItemUiModel(
    val id: String,
    val name: String,
    val isSelected: Boolean,
)
