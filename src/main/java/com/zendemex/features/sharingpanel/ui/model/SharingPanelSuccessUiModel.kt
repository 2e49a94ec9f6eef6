package com.zendemex.features.sharingpanel.ui.model

import androidx.annotation.DrawableRes

/**
 * The step shown once invites went out: a poster, texts and one or two buttons.
 */
data class SharingPanelSuccessUiModel(
    val title: String,
    val subtitle: String,
    @DrawableRes val poster: Int,
    val primaryButtonAction: SharingPanelAction,
    val secondaryButtonAction: SharingPanelAction? = null,
) {
    companion object {
        val EMPTY = SharingPanelSuccessUiModel(
            title = "",
            subtitle = "",
            poster = 0,
            primaryButtonAction = SharingPanelAction.Dismiss(""),
            secondaryButtonAction = null,
        )
    }
}
