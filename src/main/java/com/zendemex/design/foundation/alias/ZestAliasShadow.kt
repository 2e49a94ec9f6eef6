/*
 * Collects shadow style values as ZestShadow instances, one per surface such as boxes, cards,
 * dialogs, menus and selects. Each value is built once, when the object first loads, from five
 * positional arguments in the constructor's order, so swapping two arguments silently changes
 * which property each number sets. The object holds no methods and no mutable state.
 */
package com.zendemex.design.foundation.alias

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.models.ZestShadow

/**
 * Shadow tokens per surface. Only boxSmall is public. Offsets use Compose coordinates, where a
 * positive y moves downward.
 */
object ZestAliasShadow {
    /**
     * boxExtraLarge, boxMedium and boxSmall pass the same arguments: black, a zero float, a zero
     * offset and zero for both dp values. Each call still builds its own instance.
     */
    private val boxExtraLarge = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    private val boxMedium = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    val boxSmall = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    /**
     * Alpha 0x1A is 26/255, about 10% black. cardNavigationalElevatedDefault holds the same
     * values.
     */
    private val cardStaticElevatedDefault = ZestShadow(
        Color(0x1A000000),
        4f,
        Offset(x = 0f, y = 1f),
        0.dp,
        4.dp,
    )
    private val cardNavigationalElevatedDefault = ZestShadow(
        Color(0x1A000000),
        4f,
        Offset(x = 0f, y = 1f),
        0.dp,
        4.dp,
    )
    /**
     * Compared with the default state, alpha rises from 0x1A to 0x26 and the y offset from 1 to 2,
     * so the hover shadow is darker and sits one unit lower.
     */
    private val cardNavigationalElevatedHover = ZestShadow(
        Color(0x26000000),
        4f,
        Offset(x = 0f, y = 2f),
        0.dp,
        4.dp,
    )
    /**
     * Default and hover take identical all-zero arguments, so switching between these two tokens
     * changes no value.
     */
    private val cardSelectableElevatedDefault = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    private val cardSelectableElevatedHover = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )

    /**
     * dialog, drawer, feedbackBar and nudge repeat the all-zero arguments of the box tokens.
     */
    private val dialog = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    private val drawer = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    private val feedbackBar = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    /**
     * Alpha 0x26 is about 15% black. select holds identical values.
     */
    private val menuGroup = ZestShadow(
        Color(0x26000000),
        8f,
        Offset(x = 0f, y = 3f),
        4.dp,
        8.dp,
    )
    private val nudge = ZestShadow(
        Color.Black,
        0f,
        Offset(x = 0f, y = 0f),
        0.dp,
        0.dp,
    )
    private val select = ZestShadow(
        Color(0x26000000),
        8f,
        Offset(x = 0f, y = 3f),
        4.dp,
        8.dp,
    )
}
