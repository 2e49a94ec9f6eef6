package com.zendemex.design.component.weekselector

import androidx.annotation.DrawableRes
import androidx.compose.ui.text.AnnotatedString
import com.zendemex.design.R

/**
 * What a week item shows: a date (epoch milliseconds), an icon, or a text.
 */
sealed class WeekSelectorContentType {

    data class Date(val value: Long) : WeekSelectorContentType()

    /** An icon; by default the past-deliveries calendar icon. */
    data class Icon(@DrawableRes val resId: Int = R.drawable.zest_week_selector_past_deliveries) : WeekSelectorContentType()

    data class Text(val text: AnnotatedString) : WeekSelectorContentType() {
        val value: AnnotatedString get() = text
    }
}
