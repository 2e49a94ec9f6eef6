package com.zendemex.design.component.progress

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor.Functional

/**
 * The colours of a spinner: its arc, the track under the arc and an optional round background.
 */
open class ProgressStyle(
    val indicatorColor: Color,
    val trackColor: Color,
    val backgroundColor: Color?,
) {
    /** One colour: the arc alone, on no track and no background. */
    constructor(color: Color) : this(color, Functional.transparent, null)

    object Styles {
        /** Brand arc on nothing: the default. */
        val brand = ProgressStyle(Functional.primary600, Functional.transparent, null)

        /** Light arc, for spinners on dark or brand surfaces. */
        val neutral = ProgressStyle(Functional.neutral100, Functional.transparent, null)
        @get:JvmName("getNeutralAlias")
        val Neutral get() = neutral
    }
}
