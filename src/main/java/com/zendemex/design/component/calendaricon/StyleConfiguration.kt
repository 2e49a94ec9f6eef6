package com.zendemex.design.component.calendaricon

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor.Functional

/**
 * The colours of a calendar icon: the month band, its text, the day area and the day text.
 */
data class StyleConfiguration(
    val headerBackgroundColor: Color,
    val headerTextColor: Color,
    val bodyBackgroundColor: Color,
    val bodyTextColor: Color,
    val borderColor: Color,
) {
    /** One [backgroundColor] for the band, the day area and the border, one [textColor] for both texts. */
    constructor(backgroundColor: Color, textColor: Color) :
        this(backgroundColor, textColor, backgroundColor, textColor, backgroundColor)

    companion object {
        val active = StyleConfiguration(
            headerBackgroundColor = Functional.primary600,
            headerTextColor = Functional.neutral100,
            bodyBackgroundColor = Functional.neutral100,
            bodyTextColor = Functional.neutral800,
            borderColor = Functional.primary600,
        )
        val disabled = StyleConfiguration(
            headerBackgroundColor = Functional.neutral400,
            headerTextColor = Functional.neutral100,
            bodyBackgroundColor = Functional.neutral200,
            bodyTextColor = Functional.neutral500,
            borderColor = Functional.neutral400,
        )
        @get:JvmName("getActiveAlias")
        val Active get() = active
        @get:JvmName("getDisabledAlias")
        val Disabled get() = disabled
    }
}
