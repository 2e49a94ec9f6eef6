package com.zendemex.features.legacy.features.home.ui.view.component.model

import com.zendemex.design.component.calendaricon.UiModel
import java.util.Locale

/**
 * One week's calendar row on the home: the calendar icon, title and subtitle, and the call to action
 * with its style; index names the row in test tags.
 */
data class HomeCalendarRowUiModel(
    val calendarIcon: UiModel,
    val title: String,
    val subtitle: String,
    val ctaText: String,
    val style: HomeCalendarRowStyle = HomeCalendarRowStyle.Active(false),
    val subtitleAccessibility: String = "",
    val buttonTextAccessibility: String = "",
    val index: String = "",
) {
    companion object {
        val EMPTY = HomeCalendarRowUiModel(
            calendarIcon = UiModel(date = 0L, locale = Locale.getDefault()),
            title = "",
            subtitle = "",
            ctaText = "",
        )
    }
}
