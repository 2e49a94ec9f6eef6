/*
 * The four texts the downgrade dialog shows: title, message and both button labels; EMPTY sets
 * each to an empty string.
 */
package com.zendemex.features.food.seamlessboxdowngrade.ui.model

data class BoxDowngradeConfirmationUiModel(
    val title: String,
    val message: String,
    val addSubmitButtonTitle: String,
    val addMealsButtonTitle: String
) {
    companion object {
        val EMPTY = BoxDowngradeConfirmationUiModel("", "", "", "")
    }
}
