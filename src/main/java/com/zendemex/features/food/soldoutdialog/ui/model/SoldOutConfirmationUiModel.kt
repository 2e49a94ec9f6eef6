/*
 * The four texts of the sold-out dialog; EMPTY holds an empty string in each.
 */
package com.zendemex.features.food.soldoutdialog.ui.model

data class SoldOutConfirmationUiModel(
    val title: String,
    val description: String,
    val positiveText: String,
    val negativeText: String
) {
    companion object {
        val EMPTY = SoldOutConfirmationUiModel("", "", "", "")
    }
}
