/*
 * Builds the greetings UI model from a UI state. It formats the configured title with the user's
 * name, passes the inbox and recipe-share flags to the two icon mappers, and combines the title
 * and both icon models into one result.
 */
package com.zendemex.home.greetings.ui.mapper

import com.zendemex.home.greetings.api.HomeGreetingsUiModel
import com.zendemex.home.greetings.ui.model.HomeGreetingsUiState
import com.zendemex.localisation.api.stringprovider.StringProvider

class HomeGreetingsMapper(
    private val stringProvider: StringProvider,
    private val homeNotificationUiModelMapper: HomeNotificationIconUiModelMapper,
    private val homeRecipeShareIconUiModelMapper: HomeRecipeShareIconUiModelMapper
) {
    fun mapToUiModel(greetingsUiState: HomeGreetingsUiState): HomeGreetingsUiModel {
        // The title format is fetched from StringProvider by the configured key and then filled
        // with userName via String.format; for example, a format "Hi %s" with name "Ana" gives "Hi
        // Ana".
        val title = stringProvider.getString(greetingsUiState.greetingsConfig.titleFormat)
            .format(greetingsUiState.userName)

        val notificationUiModel = with(greetingsUiState) {
            homeNotificationUiModelMapper.apply(shouldShowInboxIcon, tabBadgeConfiguration)
        }
        val recipeShareIconUiModel = with(greetingsUiState) {
            homeRecipeShareIconUiModelMapper.apply(shouldShowRecipeShareIcon)
        }

        return HomeGreetingsUiModel(title, notificationUiModel, recipeShareIconUiModel)
    }
}
