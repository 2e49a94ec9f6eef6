/*
 * One sorting as its row shows it: its text and check.
 */
package com.zendemex.cookbookrecipes.sort.ui.model

data class SortUiModel(
    val displayValue: String,
    val isChecked: Boolean,
)
