package com.zendemex.design.foundation

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color

/**
 * Border tokens: strokes of a [ZestOutline] width in a given colour.
 */
@Suppress("FunctionName")
object ZestBorderStroke {

    /** A stroke of the small outline width. */
    fun Small(color: Color): BorderStroke = BorderStroke(ZestOutline.small, color)

    /** A stroke of the small outline width, for elements with 8dp corners. */
    fun Small_8(color: Color): BorderStroke = BorderStroke(ZestOutline.small, color)
}
