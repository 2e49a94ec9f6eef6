/*
 * The hub toolbar's title, with an empty placeholder.
 */
package com.zendemex.features.hellofriends.ui.model

data class HelloFriendsToolbarUiModel(val title: String) {
    companion object {
        val EMPTY = HelloFriendsToolbarUiModel(title = "")
    }
}
