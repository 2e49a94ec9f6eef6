/*
 * Adds a tooltip to any element. The modifier draws the bubble in drawWithContent outside the
 * element's bounds, and it watches touches without consuming them. Each parameter with alias names
 * takes the first non-null among its main name and the aliases. The visibility and dismiss lambdas
 * are held in rememberUpdatedState, so the draw block and the long-lived pointer coroutine always
 * call the latest ones. Placement starts at a point chosen by the position, aligned by the arrow
 * position, and then moved by the offset; the arrow is drawn only when the bubble ends up wholly
 * above or below the element.
 */
package com.zendemex.design.component.tooltip

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.component.tooltip.TooltipCornerRadius
import com.zendemex.design.foundation.component.tooltip.TooltipSpacing

/**
 * Draws a tooltip bubble with [text] beside this element while [shouldShow] answers true: above
 * it for the Top positions, below for the Bottom ones (and [TooltipPosition.Dynamic]), to the
 * side for Start/Left and End/Right. The bubble lines up with the element at [arrowPosition],
 * where its arrow points back at it, and is moved by [offset]. A touch on the element while the
 * bubble shows calls [onDismiss] (the touch still reaches the element).
 *
 * Other names screens use: shouldShowTooltipProvider, isVisible, condition and isTooltipVisible
 * for [shouldShow]; hideTooltip and showTooltip for [onDismiss]; tooltipMessage, tooltipText and
 * message for [text]; position for [tooltipPosition]; backgroundColor, colorPresets, colorScheme
 * and colorPreset for [colors].
 */
fun Modifier.showTooltipOn(
    shouldShow: (() -> Boolean)? = null,
    onDismiss: (() -> Unit)? = null,
    text: String? = null,
    tooltipPosition: TooltipPosition = TooltipPosition.TopStart,
    arrowPosition: ArrowPosition = ArrowPosition.Start,
    colors: TooltipColors = ZestTooltipDefaults.ColorPresets.NeutralDark,
    offset: DpOffset = DpOffset.Zero,
    shouldShowTooltipProvider: (() -> Boolean)? = null,
    isVisible: (() -> Boolean)? = null,
    condition: (() -> Boolean)? = null,
    isTooltipVisible: (() -> Boolean)? = null,
    hideTooltip: (() -> Unit)? = null,
    showTooltip: (() -> Unit)? = null,
    tooltipMessage: String? = null,
    tooltipText: String? = null,
    message: String? = null,
    position: TooltipPosition? = null,
    backgroundColor: TooltipColors? = null,
    colorPresets: TooltipColors? = null,
    colorScheme: TooltipColors? = null,
    colorPreset: TooltipColors? = null,
): Modifier = composed {
    // shouldShow wins, then the aliases in order. If all are null, the bubble never shows.
    val visible = shouldShow ?: shouldShowTooltipProvider ?: isVisible ?: condition ?: isTooltipVisible
    // The pointerInput block below is keyed on Unit and never restarts, so it reaches the latest
    // dismiss callback through this state. A stale lambda from the first composition would be
    // called otherwise.
    val dismiss by rememberUpdatedState(onDismiss ?: hideTooltip ?: showTooltip)
    // An empty label counts as hidden in both visibility checks below, so a tooltip with no text
    // never draws and never dismisses.
    val label = text ?: tooltipMessage ?: tooltipText ?: message.orEmpty()
    val place = position ?: tooltipPosition
    // palette falls back through the aliases to colors, the NeutralDark preset by default.
    val palette = backgroundColor ?: colorPresets ?: colorScheme ?: colorPreset ?: colors
    val textMeasurer = rememberTextMeasurer()
    // The lambda calls visible each time it runs, so the draw and pointer blocks check visibility
    // at the moment they run, not at composition.
    val showing by rememberUpdatedState({ visible?.invoke() == true && label.isNotEmpty() })

    this
        // Read here without the state: a state read in the composition that writes it recomposes without end
        .zIndex(if (visible?.invoke() == true && label.isNotEmpty()) 1f else 0f)
        .pointerInput(Unit) {
            awaitEachGesture {
                // The Initial pass with requireUnconsumed = false sees the down event before the
                // children and even if they consume it. Nothing is consumed here, so the element
                // still gets the touch.
                awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                // Touches while hidden are ignored, so the element keeps its normal behaviour.
                if (showing()) dismiss?.invoke()
            }
        }
        .drawWithContent {
            // The content is drawn first so the bubble is painted over the element.
            drawContent()
            if (!showing()) return@drawWithContent
            val paddingX = TooltipSpacing.paddingX.toPx()
            val paddingY = TooltipSpacing.paddingY.toPx()
            val gap = GAP.toPx()
            val arrowWidth = ARROW_WIDTH.toPx()
            val arrowHeight = ARROW_HEIGHT.toPx()
            val arrowInset = ARROW_INSET.toPx()
            // The text may be at most MAX_WIDTH minus both horizontal paddings wide, so the
            // bubble, padding included, is never wider than 255dp. coerceAtLeast(0) keeps the
            // constraint valid if the padding alone were wider.
            val layout = textMeasurer.measure(
                text = label,
                style = ZestTextStyle.bodyMediumRegular,
                constraints = Constraints(maxWidth = (MAX_WIDTH.toPx() - 2 * paddingX).toInt().coerceAtLeast(0)),
            )
            val bubble = Size(layout.size.width + 2 * paddingX, layout.size.height + 2 * paddingY)
            val alongStart = arrowPosition == ArrowPosition.Start
            // Start lines up the left edges and End lines up the right edges. For example, with an
            // element 100px wide and a bubble 160px wide, End gives x = -60, so the bubble sticks
            // out to the left. y does the same for the tops and bottoms of the side positions.
            val x = if (alongStart) 0f else size.width - bubble.width
            val y = if (alongStart) 0f else size.height - bubble.height
            // Above and below, the bubble is placed gap + arrowHeight away from the element to
            // leave room for the arrow. The side positions use only the gap. The Center positions
            // ignore arrowPosition horizontally, and TopStart and TopEnd both take x from
            // arrowPosition.
            val topLeft = when (place) {
                TooltipPosition.Top, TooltipPosition.TopStart, TooltipPosition.TopEnd ->
                    Offset(x, -bubble.height - gap - arrowHeight)
                TooltipPosition.TopCenter ->
                    Offset((size.width - bubble.width) / 2, -bubble.height - gap - arrowHeight)
                TooltipPosition.BottomCenter ->
                    Offset((size.width - bubble.width) / 2, size.height + gap + arrowHeight)
                TooltipPosition.Bottom, TooltipPosition.Dynamic ->
                    Offset(x, size.height + gap + arrowHeight)
                TooltipPosition.Start, TooltipPosition.Left ->
                    Offset(-bubble.width - gap, y)
                TooltipPosition.End, TooltipPosition.Right ->
                    Offset(size.width + gap, y)
            } + Offset(offset.x.toPx(), offset.y.toPx())

            drawRoundRect(
                color = palette.backgroundColor,
                topLeft = topLeft,
                size = bubble,
                cornerRadius = CornerRadius(TooltipCornerRadius.default.toPx()),
            )
            // These tests use the final topLeft with the offset included, so the side positions
            // normally get no arrow, while an offset that moves the bubble fully above or below
            // the element does get one.
            val above = topLeft.y + bubble.height <= 0f
            val below = topLeft.y >= size.height
            if (above || below) {
                // The arrow starts 12dp in from the edge named by arrowPosition, also for the
                // centred positions.
                val arrowLeft = if (alongStart) {
                    topLeft.x + arrowInset
                } else {
                    topLeft.x + bubble.width - arrowInset - arrowWidth
                }
                // The arrow's base lies on the bubble edge facing the element and its tip points
                // arrowHeight toward it. Above, the bubble's bottom is at -gap - arrowHeight, so
                // the tip lands at -gap, exactly one gap from the element.
                val baseY = if (above) topLeft.y + bubble.height else topLeft.y
                val tipY = if (above) baseY + arrowHeight else baseY - arrowHeight
                drawPath(
                    path = Path().apply {
                        moveTo(arrowLeft, baseY)
                        lineTo(arrowLeft + arrowWidth, baseY)
                        lineTo(arrowLeft + arrowWidth / 2, tipY)
                        close()
                    },
                    color = palette.backgroundColor,
                )
            }
            // The text is offset by the padding so it sits inside the bubble at the size it was
            // measured with.
            drawText(
                textLayoutResult = layout,
                color = palette.textColor,
                topLeft = topLeft + Offset(paddingX, paddingY),
            )
        }
}

/**
 * The width cap of the bubble, padding included, and the gap and arrow measures used in the
 * drawing above.
 */
private val MAX_WIDTH = 255.dp
private val GAP = 4.dp
private val ARROW_WIDTH = 12.dp
private val ARROW_HEIGHT = 6.dp
private val ARROW_INSET = 12.dp
