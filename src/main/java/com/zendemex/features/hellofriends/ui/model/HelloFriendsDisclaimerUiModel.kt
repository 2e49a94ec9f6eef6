package com.zendemex.features.hellofriends.ui.model

/**
 * The small print at the bottom of the hub.
 */
data class HelloFriendsDisclaimerUiModel(val message: String) {
    companion object {
        val EMPTY = HelloFriendsDisclaimerUiModel(message = "")
    }
}
