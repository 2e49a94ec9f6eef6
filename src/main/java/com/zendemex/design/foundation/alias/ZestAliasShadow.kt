package com.zendemex.design.foundation.alias

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.models.ZestShadow

/**
 * Shadow tokens per surface. Only BoxSmall is public. Offsets use Compose coordinates, where a
 * positive y moves downward.
 */
object ZestAliasShadow {
    private val BoxExtraLarge = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    private val BoxMedium = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    val BoxSmall = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    /**
     * Alpha 0x1A is 26/255, about 10% black. CardNavigationalElevatedDefault holds the same
     * values.
     */
    private val CardStaticElevatedDefault = ZestShadow(
        Color(0x1A000000),
        4f,
        Offset(x = 0f, y = 1f),
        0.dp,
        4.dp,
    )
    private val CardNavigationalElevatedDefault = ZestShadow(
        Color(0x1A000000),
        4f,
        Offset(x = 0f, y = 1f),
        0.dp,
        4.dp,
    )
    /**
     * Differs from the default only in alpha 0x26 (38/255, about 15%) and a y offset of 2 instead
     * of 1.
     */
    private val CardNavigationalElevatedHover = ZestShadow(
        Color(0x26000000),
        4f,
        Offset(x = 0f, y = 2f),
        0.dp,
        4.dp,
    )
    private val CardSelectableElevatedDefault = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    private val CardSelectableElevatedHover = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )

    private val Dialog = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    private val Drawer = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    private val FeedbackBar = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    /**
     * Alpha 0x26 is about 15% black. Select holds identical values.
     */
    private val MenuGroup = ZestShadow(
        Color(0x26000000),
        8f,
        Offset(x = 0f, y = 3f),
        4.dp,
        8.dp,
    )
    private val Nudge = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    private val Select = ZestShadow(
        Color(0x26000000),
        8f,
        Offset(x = 0f, y = 3f),
        4.dp,
        8.dp,
    )
}
