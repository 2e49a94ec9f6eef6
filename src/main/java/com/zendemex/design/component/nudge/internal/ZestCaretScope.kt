/*
 * Declares a scope offering a Modifier extension that draws a caret from a cached draw block given
 * nullable anchor coordinates.
 */
package com.zendemex.design.component.nudge.internal

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.layout.LayoutCoordinates

internal interface ZestCaretScope {
    fun Modifier.drawZestCaret(
        draw: CacheDrawScope.(
            anchorCoordinates: LayoutCoordinates?,
        ) -> DrawResult,
    ): Modifier
}
