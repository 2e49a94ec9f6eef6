package com.zendemex.features.hellofriends.ui.model

import androidx.annotation.DrawableRes

/**
 * What an invite history shows when it has no invites to list.
 */
data class EmptyHistoryUiModel(
    @DrawableRes val icon: Int,
    val description: String,
) {
    companion object {
        val EMPTY = EmptyHistoryUiModel(icon = 0, description = "")
    }
}
