/*
 * Like the notification icon, this is either not available, or available with a badge flag.
 */
package com.zendemex.home.greetings.api

sealed interface HomeRecipeShareIconUiModel {
    data object NotAvailable : HomeRecipeShareIconUiModel
    data class Available(val withBadge: Boolean) : HomeRecipeShareIconUiModel
}
