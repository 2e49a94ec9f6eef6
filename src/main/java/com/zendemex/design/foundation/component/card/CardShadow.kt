/*
 * Defines card shadows as ZestShadow values, keyed by card kind and state. Each value is built
 * from a colour, a float, an Offset and two Dp values. The static and navigational defaults pass
 * identical arguments.
 */
package com.zendemex.design.foundation.component.card

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.zendemex.design.foundation.models.ZestShadow

// region Tokens
object CardShadow {

    val staticElevatedDefault = ZestShadow(
        Color(0x1A000000),
        4f,
        Offset(0f, 1f),
        0.dp,
        4.dp,
    )

    // Navigational navigation
    val navigationalElevatedDefault = ZestShadow(
        Color(0x1A000000),
        4f,
        Offset(0f, 1f),
        0.dp,
        4.dp,
    )
    /**
     * Differs from the navigational default only in the colour (alpha byte 0x26 rather than 0x1A)
     * and in an Offset y of 2f rather than 1f.
     */
    private val navigationalElevatedHover = ZestShadow(
        Color(0x26000000),
        4f,
        Offset(0f, 2f),
        0.dp,
        4.dp,
    )

    // Selectable navigation — no shadow elevation
    private val selectableElevatedDefault = ZestShadow(
        Color(0xFF000000),
        0f,
        Offset(0f, 0f),
        0.dp,
        0.dp,
    )
    /**
     * Identical to selectableElevatedDefault. Every numeric argument is zero.
     */
    private val selectableElevatedHover = ZestShadow(
        Color(0xFF000000),
        0f,
        Offset(0f, 0f),
        0.dp,
        0.dp,
    )
}

// endregion
