/*
 * Builds the toolbar UI model for the hello-friends home screen, whose only field is a title
 * looked up by one fixed localisation key on every apply call.
 */
package com.zendemex.features.hellofriends.ui.mapper

import com.zendemex.features.hellofriends.ui.model.HelloFriendsToolbarUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class HelloFriendsToolbarMapper @Inject constructor(
    private val stringProvider: StringProvider,
) {

    fun apply(): HelloFriendsToolbarUiModel {
        return HelloFriendsToolbarUiModel(
            title = stringProvider.getString(STRING_KEY_TITLE)
        )
    }

    companion object {
        private const val STRING_KEY_TITLE = "hellofriends.home.title"
    }
}
