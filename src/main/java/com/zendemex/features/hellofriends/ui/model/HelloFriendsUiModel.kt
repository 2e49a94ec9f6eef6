/*
 * Holds the whole screen state in one immutable value, made of content, toolbar, error and
 * optional scroll-position models plus a progress flag.
 */
package com.zendemex.features.hellofriends.ui.model

data class HelloFriendsUiModel(
    val content: HelloFriendsContentUiModel,
    val toolbar: HelloFriendsToolbarUiModel,
    val hasProgress: Boolean,
    val error: HelloFriendsErrorUiModel,
    val scrollPosition: HelloFriendsScrollPosition?
) {
    companion object {
        /**
         * The starting state shows progress, with every part empty and no scroll position set.
         */
        val EMPTY = HelloFriendsUiModel(
            content = HelloFriendsContentUiModel.EMPTY,
            toolbar = HelloFriendsToolbarUiModel.EMPTY,
            hasProgress = true,
            error = HelloFriendsErrorUiModel.EMPTY,
            scrollPosition = null
        )
    }
}
