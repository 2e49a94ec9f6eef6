/*
 * Holds the four switch colours that ZestSwitch feeds into the Material switch, with a preset used
 * whenever a caller passes none.
 */
package com.zendemex.design.component.switchx

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor

/**
 * The colours of a switch's track (background) and thumb, checked and unchecked.
 */
data class ZestSwitchColorConfiguration(
    val backgroundColorChecked: Color,
    val backgroundColorUnchecked: Color,
    val thumbColorChecked: Color,
    val thumbColorUnchecked: Color,
) {
    /**
     * Both thumbs share neutral100, so between checked and unchecked only the track colour
     * changes, from neutral400 to primary600.
     */
    companion object {
        val default = ZestSwitchColorConfiguration(
            backgroundColorChecked = ZestColor.Functional.primary600,
            backgroundColorUnchecked = ZestColor.Functional.neutral400,
            thumbColorChecked = ZestColor.Functional.neutral100,
            thumbColorUnchecked = ZestColor.Functional.neutral100,
        )
    }
}
