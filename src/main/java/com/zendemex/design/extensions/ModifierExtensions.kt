package com.zendemex.design.extensions

import androidx.annotation.DrawableRes
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

/** Semantics key holding the drawable resource an image shows, for tests. */
val DrawableId = SemanticsPropertyKey<Int>("DrawableResId")

/** The drawable resource shown, for tests. */
var SemanticsPropertyReceiver.drawableId by DrawableId

/** Records [drawableRes] in the semantics so that tests can tell which image is shown. */
fun Modifier.testDrawable(@DrawableRes drawableRes: Int?): Modifier =
    if (drawableRes == null) this else semantics { drawableId = drawableRes }

/** Runs [onClick] when Enter, the numpad Enter or the D-pad centre key is released. */
fun Modifier.accessibilityKeyboardModifier(onClick: () -> Unit): Modifier = onKeyEvent { event ->
    val isConfirmKey = event.key == Key.Enter || event.key == Key.NumPadEnter || event.key == Key.DirectionCenter
    if (isConfirmKey && event.type == KeyEventType.KeyUp) {
        onClick()
        true
    } else {
        false
    }
}

/** Makes the element reachable with the keyboard, reporting focus to [interactionSource]. */
fun Modifier.keyboardFocusableModifier(interactionSource: MutableInteractionSource): Modifier =
    focusable(interactionSource = interactionSource)

/** Draws a line across a box of [size] from its top-left to its bottom-right corner, inset by [offset]. */
fun Modifier.drawLineFromTopLeftToBottomRight(size: IntSize, color: Color, strokeWidth: Dp, offset: Dp): Modifier =
    drawBehind {
        val inset = offset.toPx()
        drawLine(
            color = color,
            start = Offset(inset, inset),
            end = Offset(size.width.toFloat() - inset, size.height.toFloat() - inset),
            strokeWidth = strokeWidth.toPx(),
        )
    }
