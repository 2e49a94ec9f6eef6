/*
 * Holds a greeting title and the state of two icons.
 */
package com.zendemex.home.greetings.api

data class HomeGreetingsUiModel(
    val title: String,
    val notificationIconUiModel: HomeNotificationIconUiModel,
    val recipeShareIconUiModel: HomeRecipeShareIconUiModel
) {
    companion object {
        /**
         * Has an empty title, and both icons are set to NotAvailable.
         */
        val EMPTY = HomeGreetingsUiModel(
            title = "",
            notificationIconUiModel = HomeNotificationIconUiModel.NotAvailable,
            recipeShareIconUiModel = HomeRecipeShareIconUiModel.NotAvailable
        )
    }
}
