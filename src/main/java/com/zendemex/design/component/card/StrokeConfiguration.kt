package com.zendemex.design.component.card

import androidx.annotation.ColorRes
import androidx.compose.ui.unit.Dp

/**
 * A card's border: [width] in the colour resource [color].
 */
data class StrokeConfiguration(
    val width: Dp,
    @ColorRes val color: Int,
)
