package com.zendemex.features.hellofriends.ui.model

import androidx.annotation.DrawableRes

/**
 * The hub's full-screen error: a [poster], what went wrong and the retry button's [ctaText].
 */
data class HelloFriendsErrorUiModel(
    @DrawableRes val poster: Int,
    val title: String,
    val subTitle: String,
    val ctaText: String,
) {
    companion object {
        val EMPTY = HelloFriendsErrorUiModel(poster = 0, title = "", subTitle = "", ctaText = "")
    }
}
