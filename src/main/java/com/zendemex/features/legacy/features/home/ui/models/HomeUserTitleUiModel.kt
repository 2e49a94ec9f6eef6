/*
 * Model for the home greeting header: a title, a subtitle, and the notification and recipe-share
 * icon states.
 */
package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.home.greetings.api.HomeNotificationIconUiModel
import com.zendemex.home.greetings.api.HomeRecipeShareIconUiModel
import com.zendemex.support.presentation.model.UiModel

/**
 * Every parameter has a default, so HomeUserTitleUiModel() gives blank text with both icons
 * NotAvailable.
 */
data class HomeUserTitleUiModel(
    val title: String = "",
    private val subTitle: String = "",
    val notificationIconUiModel: HomeNotificationIconUiModel = HomeNotificationIconUiModel.NotAvailable,
    val recipeShareIconUiModel: HomeRecipeShareIconUiModel = HomeRecipeShareIconUiModel.NotAvailable,
) : UiModel {
    companion object {
        private val EMPTY = HomeUserTitleUiModel()
    }
}
