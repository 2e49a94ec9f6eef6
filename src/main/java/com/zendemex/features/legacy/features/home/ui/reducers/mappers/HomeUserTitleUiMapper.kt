package com.zendemex.features.legacy.features.home.ui.reducers.mappers

import com.zendemex.features.legacy.features.home.ui.models.HomeUserTitleUiModel
import com.zendemex.home.greetings.api.HomeGreetingsUiModel

/**
 * Copies greeting fields across, with recipeShareIconUiModel becoming shareButtonUiModel.
 */
class HomeUserTitleUiMapper {

    fun apply(greetings: HomeGreetingsUiModel): HomeUserTitleUiModel =
        HomeUserTitleUiModel(
            greeting = greetings.title,
            notificationsIconUiModel = greetings.notificationIconUiModel,
            shareButtonUiModel = greetings.recipeShareIconUiModel
        )
}
