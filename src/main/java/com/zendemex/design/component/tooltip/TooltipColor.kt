/*
 * Pairs a background and content colour as enum entries, taking both from the matching
 * TooltipColors preset so the two stay in step.
 */
package com.zendemex.design.component.tooltip

import androidx.compose.ui.graphics.Color

/**
 * The colour schemes of [ZestTooltip].
 */
enum class TooltipColor(val backgroundColor: Color, val contentColor: Color) {
    /**
     * contentColor is copied from the preset's textColor, so changing the preset changes this
     * entry as well.
     */
    NeutralDark(
        backgroundColor = ZestTooltipDefaults.ColorPresets.NeutralDark.backgroundColor,
        contentColor = ZestTooltipDefaults.ColorPresets.NeutralDark.textColor,
    ),
}
