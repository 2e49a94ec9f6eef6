package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models

import androidx.annotation.DrawableRes

/**
 * The question whether the new day is for this delivery only or for all later ones: icon (0 = none), texts, the two
 * choices and whether a request is running.
 */
data class PermanentSwitchUiModel(
    @DrawableRes val iconResourceId: Int,
    val title: String,
    val subtitle: String,
    val options: List<PermanentSwitchOptionUiModel>,
    val backButton: String,
    val confirmButton: String,
    val showProgress: Boolean,
) {
    companion object {
        val EMPTY = PermanentSwitchUiModel(
            iconResourceId = 0,
            title = "",
            subtitle = "",
            options = emptyList(),
            backButton = "",
            confirmButton = "",
            showProgress = false,
        )
    }
}
