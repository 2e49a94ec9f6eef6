package com.zendemex.features.legacy.features.home.ui.view.component.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * The badge on a home week's calendar icon: none, a short text, or an icon.
 */
sealed class HomeCalendarIconBadgeUiModel {
    data object Hide : HomeCalendarIconBadgeUiModel()

    sealed class Show : HomeCalendarIconBadgeUiModel() {
        data class Text(val text: String, val color: Color, val backgroundColor: Color) : Show()

        data class Icon(
            @DrawableRes val drawableResourceId: Int,
            val color: Color,
            val backgroundColor: Color,
            val contentDescription: String?,
        ) : Show()
    }
}
