package com.zendemex.design.component.progress

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor.Functional

/**
 * Zest spinner styles, including the one drawn on a round light background over content.
 */
class ZestProgressStyle(
    indicatorColor: Color,
    trackColor: Color,
    backgroundColor: Color?,
) : ProgressStyle(indicatorColor, trackColor, backgroundColor) {

    object Styles {
        val withBackground = ZestProgressStyle(Functional.primary600, Functional.neutral200, Functional.neutral100)
    }

    companion object {
        val WithBackground get() = Styles.withBackground
    }
}
