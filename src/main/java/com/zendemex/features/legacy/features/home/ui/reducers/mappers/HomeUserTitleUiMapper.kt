/*
 * Maps the greetings model into the home user title model field by field, carrying the title and
 * both icon models through without change.
 */
package com.zendemex.features.legacy.features.home.ui.reducers.mappers

import com.zendemex.features.legacy.features.home.ui.models.HomeUserTitleUiModel
import com.zendemex.home.greetings.api.HomeGreetingsUiModel
import javax.inject.Inject

/**
 * Copies the greeting fields across.
 */
class HomeUserTitleUiMapper @Inject constructor() {

    /**
     * No field is altered or derived, so any formatting of the title must happen before this call.
     */
    fun apply(greetings: HomeGreetingsUiModel): HomeUserTitleUiModel =
        HomeUserTitleUiModel(
            title = greetings.title,
            notificationIconUiModel = greetings.notificationIconUiModel,
            recipeShareIconUiModel = greetings.recipeShareIconUiModel
        )
}
