package com.zendemex.design.component.calendaricon

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * The badge on a calendar icon: none, an icon or a short text, each in its colours.
 */
sealed class CalendarIconBadgeUiModel {

    object Hide : CalendarIconBadgeUiModel()

    sealed class Show : CalendarIconBadgeUiModel() {
        abstract val color: Color
        abstract val backgroundColor: Color

        data class Icon(
            @DrawableRes val drawableResId: Int,
            val contentDescription: String?,
            override val color: Color,
            override val backgroundColor: Color,
        ) : Show()

        data class Text(
            val text: String,
            override val color: Color,
            override val backgroundColor: Color,
        ) : Show()
    }
}
