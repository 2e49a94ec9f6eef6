/*
 * Draws a popup surface with a small triangular caret pointing at an anchor, and feeds the
 * anchor's position into that drawing. PopupContainerBox stores the anchor content's layout
 * coordinates in state and gives the popup content a scope whose drawZestCaret modifier passes
 * those coordinates into drawWithCache; PopupContainer applies that modifier to its Surface. On
 * each cache build, drawCaretWithPath converts sizes to pixels, chooses a top/bottom or side caret
 * from the placement and the available room, builds a filled triangle and an open outline path,
 * and paints both after the content. Caret offsets are relative to the popup's own draw area and
 * are worked out by inferring where the popup sits beside the anchor near the screen edges.
 */
package com.zendemex.design.component.nudge.internal

import android.content.res.Configuration
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider
import com.zendemex.design.animation.animateScaleWithFade
import com.zendemex.design.component.nudge.ZestPopupState
import com.zendemex.design.foundation.component.nudge.NudgeShadow
import com.zendemex.design.foundation.global.ZestGlobalColor
import kotlin.math.max

/**
 * Elevation of the Surface, taken from the default nudge shadow token.
 */
private val PopupContainerElevation = NudgeShadow.default.asElevation
/**
 * Vertical padding around the surface; the caret math converts it to pixels and treats it as the
 * distance from the draw area's top or bottom to the surface edge, so both uses must keep the same
 * value.
 */
internal val SpacingBetweenPopupAndAnchor = 4.dp
/**
 * Colour of the thin stroke along the caret's two slanted sides.
 */
private val CaretShadowColor = ZestGlobalColor.black

/**
 * Lower bounds passed to sizeIn, so even empty content yields a surface at least 40 by 40 dp.
 */
private val PopupMinHeight = 40.dp
private val PopupMinWidth = 40.dp
/**
 * Caret base length (width) and tip distance (height); side carets reuse the same values turned
 * sideways, so the width then runs vertically.
 */
private val PopupCaretWidth = 16.dp
private val PopupCaretHeight = 8.dp

/**
 * drawZestCaret comes first in the modifier chain, so its cache draw area covers the caller's
 * modifier, the vertical padding and the size bounds, and size inside drawCaretWithPath includes
 * the padding gap. Density and configuration are read here during composition and captured by the
 * draw lambda, because the cache scope cannot read composition locals.
 */
@Composable
internal fun ZestCaretScope.PopupContainer(
    popupPlacement: PopupPlacement,
    testTag: String,
    containerColor: Color,
    cornerRadius: Dp,
    maxWidth: Dp,
    modifier: Modifier = Modifier,
    popupType: PopupType = PopupType.Nudge,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val caretSize = DpSize(width = PopupCaretWidth, height = PopupCaretHeight)
    Surface(
        modifier = Modifier.drawZestCaret { coordinates ->
            drawCaretWithPath(
                density = density,
                configuration = configuration,
                containerColor = containerColor,
                caretSize = caretSize,
                anchorLayoutCoordinates = coordinates,
                popupType = popupType,
                popupPlacement = popupPlacement,
            )
        }.then(modifier)
            .padding(vertical = SpacingBetweenPopupAndAnchor)
            .sizeIn(minHeight = PopupMinHeight, minWidth = PopupMinWidth, maxWidth = maxWidth)
            .testTag(testTag),
        shape = RoundedCornerShape(cornerRadius),
        color = containerColor,
        elevation = PopupContainerElevation,
    ) {
        content()
    }
}

/**
 * Builds the caret paths once per cache build and returns the block that paints them. It converts
 * dp values to whole pixels, reads the anchor's window bounds and the popup's own size, then
 * routes by placement: Top and Bottom get a caret on the top or bottom edge, while Left and Right
 * get a side caret unless the popup fits on neither side, in which case a top or bottom caret is
 * built instead. The paths are built here, before onDrawWithContent, so each draw only replays
 * them.
 */
private fun CacheDrawScope.drawCaretWithPath(
    density: Density,
    configuration: Configuration,
    containerColor: Color,
    caretSize: DpSize,
    anchorLayoutCoordinates: LayoutCoordinates?,
    popupType: PopupType,
    popupPlacement: PopupPlacement,
): DrawResult {
    val caretPath = Path()
    val caretShadowPath = Path()
    // Nothing is drawn, not even the content, until the anchor has been positioned.
    anchorLayoutCoordinates ?: return onDrawWithContent {}
    // roundToPx yields whole pixels, and the caret halves below use integer division: a 42 px
    // width gives 21 px on each side, and a 43 px width also gives 21.
    val caretHeight = with(density) { caretSize.height.roundToPx() }
    val caretWidth = with(density) { caretSize.width.roundToPx() }
    // Screen size comes from the configuration in dp and is compared directly with window-relative
    // anchor bounds, so the edge checks treat window coordinates as screen coordinates.
    val screenWidth = with(density) { configuration.screenWidthDp.dp.roundToPx() }
    val screenHeight = with(density) { configuration.screenHeightDp.dp.roundToPx() }
    val popupAnchorSpacing = with(density) { SpacingBetweenPopupAndAnchor.roundToPx() }
    val anchorBounds = anchorLayoutCoordinates.boundsInWindow()
    val anchorLeft = anchorBounds.left
    val anchorRight = anchorBounds.right
    val anchorTop = anchorBounds.top
    val anchorBottom = anchorBounds.bottom

    // Example: anchor bounds left 100, right 300, top 500, bottom 560 give a center of (200, 530),
    // a width of 200 and a height of 60.
    val anchorCenterX = (anchorRight + anchorLeft) / 2
    val anchorCenterY = (anchorTop + anchorBottom) / 2
    val anchorWidth = anchorRight - anchorLeft
    val anchorHeight = anchorBottom - anchorTop

    // size is the cache draw area: the surface plus its vertical padding and anything the caller's
    // modifier adds.
    val popupWidth = size.width
    val popupHeight = size.height

    when (popupPlacement) {
        PopupPlacement.Top, PopupPlacement.Bottom -> {
            drawVerticalCaretPathWithShadow(
                popupPlacement = popupPlacement,
                anchorTop = anchorTop,
                anchorBottom = anchorBottom,
                popupHeight = popupHeight,
                popupAnchorSpacing = popupAnchorSpacing,
                screenHeightPx = screenHeight,
                anchorLeft = anchorLeft,
                anchorRight = anchorRight,
                anchorCenterX = anchorCenterX,
                anchorWidth = anchorWidth,
                popupWidth = popupWidth,
                screenWidthPx = screenWidth,
                popupType = popupType,
                caretPath = caretPath,
                caretWidth = caretWidth,
                caretHeight = caretHeight,
                caretShadowPath = caretShadowPath
            )
        }
        PopupPlacement.Left, PopupPlacement.Right -> {
            // A side placement falls back to a top or bottom caret only when the popup overflows
            // on both sides of the anchor.
            val shouldFlipVerticallyCaret = popupPlacement.shouldFlipLeftAndRightCaretVertically(
                anchorLeft = anchorLeft,
                anchorRight = anchorRight,
                popupWidth = popupWidth,
                popupAnchorSpacing = popupAnchorSpacing,
                screenWidthPx = screenWidth,
            )
            // With the flip, drawVerticalCaretPathWithShadow receives Left or Right, which
            // isCaretTop handles through its fallback branch.
            if (shouldFlipVerticallyCaret) {
                drawVerticalCaretPathWithShadow(
                    popupPlacement = popupPlacement,
                    anchorTop = anchorTop,
                    anchorBottom = anchorBottom,
                    popupHeight = popupHeight,
                    popupAnchorSpacing = popupAnchorSpacing,
                    screenHeightPx = screenHeight,
                    anchorLeft = anchorLeft,
                    anchorRight = anchorRight,
                    anchorCenterX = anchorCenterX,
                    anchorWidth = anchorWidth,
                    popupWidth = popupWidth,
                    screenWidthPx = screenWidth,
                    popupType = popupType,
                    caretPath = caretPath,
                    caretWidth = caretWidth,
                    caretHeight = caretHeight,
                    caretShadowPath = caretShadowPath
                )
            } else {
                drawHorizontalCaretPathWithShadow(
                    popupPlacement = popupPlacement,
                    anchorBounds = anchorBounds,
                    popupWidth = popupWidth,
                    popupAnchorSpacing = popupAnchorSpacing,
                    screenWidthPx = screenWidth,
                    anchorCenterY = anchorCenterY,
                    anchorHeight = anchorHeight,
                    popupHeight = popupHeight,
                    screenHeightPx = screenHeight,
                    caretPath = caretPath,
                    caretWidth = caretWidth,
                    caretHeight = caretHeight,
                    caretShadowPath = caretShadowPath
                )
            }
        }
    }

    // Content is painted first so the caret lies on top of the surface. The outline stroke goes
    // down before the fill, which then covers the stroke's inner half and leaves a thin edge along
    // the slanted sides.
    return onDrawWithContent {
        drawContent()
        if (anchorLayoutCoordinates != null) {
            // The stroke width is 0.2 pixels, not dp, so the outline becomes thinner relative to
            // the caret on denser screens.
            drawPath(caretShadowPath, CaretShadowColor, style = Stroke(width = .2f))
            drawPath(caretPath, containerColor)
        }
    }
}

/**
 * Decides whether the caret sits on the popup's top or bottom edge, places its base on that edge,
 * takes its x from the popup type, then appends the triangle and its outline to the shared paths.
 */
private fun drawVerticalCaretPathWithShadow(
    popupPlacement: PopupPlacement,
    anchorTop: Float,
    anchorBottom: Float,
    popupHeight: Float,
    popupAnchorSpacing: Int,
    screenHeightPx: Int,
    anchorLeft: Float,
    anchorRight: Float,
    anchorCenterX: Float,
    anchorWidth: Float,
    popupWidth: Float,
    screenWidthPx: Int,
    popupType: PopupType,
    caretPath: Path,
    caretWidth: Int,
    caretHeight: Int,
    caretShadowPath: Path,
) {
    val isTopCaret = popupPlacement.isCaretTop(
        anchorTop = anchorTop,
        anchorBottom = anchorBottom,
        popupHeight = popupHeight,
        popupAnchorSpacing = popupAnchorSpacing,
        screenHeightPx = screenHeightPx,
    )
    // A top caret's base is at y = spacing, the surface's top edge inside the padding; a bottom
    // caret's base is at popupHeight - spacing, the surface's bottom edge.
    val caretY = caretYOffset(
        isCaretTop = isTopCaret,
        popupAnchorSpacing = popupAnchorSpacing,
        popupHeight = popupHeight,
    )
    // Returns an Offset that carries the computed x together with the caretY passed in.
    val offset = calculateVerticalCaretXPosition(
        anchorLeft = anchorLeft,
        anchorRight = anchorRight,
        anchorCenterX = anchorCenterX,
        anchorWidth = anchorWidth,
        popupWidth = popupWidth,
        screenWidthPx = screenWidthPx,
        caretY = caretY,
        popupType = popupType,
    )
    drawVerticalCaretWithShadow(
        path = caretPath,
        position = offset,
        caretWidth = caretWidth,
        caretHeight = caretHeight,
        isTopCaret = isTopCaret,
        shadowPath = caretShadowPath,
    )
}

/**
 * Side counterpart: picks the left or right edge and puts the base on that edge with no spacing,
 * since the padding is only vertical, then derives y from the anchor's vertical position.
 */
private fun drawHorizontalCaretPathWithShadow(
    popupPlacement: PopupPlacement,
    anchorBounds: Rect,
    popupWidth: Float,
    popupAnchorSpacing: Int,
    screenWidthPx: Int,
    anchorCenterY: Float,
    anchorHeight: Float,
    popupHeight: Float,
    screenHeightPx: Int,
    caretPath: Path,
    caretWidth: Int,
    caretHeight: Int,
    caretShadowPath: Path,
) {
    val isCaretLeft = popupPlacement.isCaretLeft(
        anchorLeft = anchorBounds.left,
        anchorRight = anchorBounds.right,
        popupWidth = popupWidth,
        popupAnchorSpacing = popupAnchorSpacing,
        screenWidthPx = screenWidthPx,
    )
    // A left caret is at x = 0 and a right caret is at x = popupWidth.
    val caretX = caretXOffset(
        isCaretLeft = isCaretLeft,
        popupWidth = popupWidth,
    )
    val offset = calculateCaretYPosition(
        anchorTop = anchorBounds.top,
        anchorBottom = anchorBounds.bottom,
        anchorCenterY = anchorCenterY,
        anchorHeight = anchorHeight,
        popupHeight = popupHeight,
        screenHeightPx = screenHeightPx,
        caretX = caretX
    )
    drawHorizontalCaretWithShadow(
        path = caretPath,
        position = offset,
        caretWidth = caretWidth,
        caretHeight = caretHeight,
        isLeftCaret = isCaretLeft,
        shadowPath = caretShadowPath,
    )
}

/**
 * Appends a triangle whose vertical base is centered on position, with the tip caretHeight to the
 * left or right. Example: position (0, 50), width 16, height 8, left caret: the base runs from (0,
 * 42) to (0, 58) and the tip is at (-8, 50).
 */
private fun drawHorizontalCaretWithShadow(
    path: Path,
    position: Offset,
    caretWidth: Int,
    caretHeight: Int,
    isLeftCaret: Boolean,
    shadowPath: Path,
) {
    // -1 puts the tip at negative x, outside the popup's left edge; 1 puts it past the right edge.
    val direction = if (isLeftCaret) -1 else 1

    with(path) {
        moveTo(position.x, position.y)

        lineTo(position.x, position.y + (caretWidth / 2).toFloat())
        lineTo(position.x + (direction * caretHeight).toFloat(), position.y)
        lineTo(position.x, position.y - (caretWidth / 2).toFloat())

        close()
    }

    // The outline stays open and traces only the two slanted sides, so no stroke is drawn along
    // the base where the caret meets the surface.
    with(shadowPath) {
        moveTo(position.x, position.y - (caretWidth / 2).toFloat())
        lineTo(position.x + (direction * caretHeight).toFloat(), position.y)
        lineTo(position.x, position.y + (caretWidth / 2).toFloat())
    }
}

/**
 * The same shape turned upright: a horizontal base through position, with the tip caretHeight
 * above it for a top caret or below it for a bottom caret. Example: position (50, 10), width 16,
 * height 8, top caret: the base runs from (42, 10) to (58, 10) and the tip is at (50, 2).
 */
private fun drawVerticalCaretWithShadow(
    path: Path,
    position: Offset,
    caretWidth: Int,
    caretHeight: Int,
    isTopCaret: Boolean,
    shadowPath: Path,
) {
    val direction = if (isTopCaret) -1 else 1

    with(path) {
        moveTo(position.x, position.y)

        lineTo(position.x + (caretWidth / 2).toFloat(), position.y)
        lineTo(position.x, position.y + (direction * caretHeight).toFloat())
        lineTo(position.x - (caretWidth / 2).toFloat(), position.y)

        close()
    }

    // Open path again, so only the slanted sides get the stroke.
    with(shadowPath) {
        moveTo(position.x - (caretWidth / 2).toFloat(), position.y)
        lineTo(position.x, position.y + (direction * caretHeight).toFloat())
        lineTo(position.x + (caretWidth / 2).toFloat(), position.y)
    }
}

/**
 * True when the caret belongs on the popup's left edge. Left placement gives true when the popup
 * does not fit to the left of the anchor; Right placement gives true when the popup fits to the
 * right; other placements give false. Example: anchorLeft 100, popupWidth 300, spacing 10 gives
 * 100 - 300 - 10 = -210 <= 0, so a Left placement gets a left caret.
 */
private fun PopupPlacement.isCaretLeft(
    anchorLeft: Float,
    anchorRight: Float,
    popupWidth: Float,
    popupAnchorSpacing: Int,
    screenWidthPx: Int,
): Boolean {
    return when (this) {
        PopupPlacement.Left -> (anchorLeft - popupWidth - popupAnchorSpacing) <= 0
        PopupPlacement.Right -> (anchorRight + popupAnchorSpacing + popupWidth) <= screenWidthPx
        else -> false
    }
}

/**
 * True when the caret belongs on the popup's top edge, pointing up. Top placement gives true only
 * when the popup does not fit above the anchor, and Bottom placement gives true when it fits
 * below; every other placement uses the Top rule.
 */
private fun PopupPlacement.isCaretTop(
    anchorTop: Float,
    anchorBottom: Float,
    popupHeight: Float,
    popupAnchorSpacing: Int,
    screenHeightPx: Int,
): Boolean {
    return when (this) {
        PopupPlacement.Top -> anchorTop.isTopPlacementWithinScreenBounds(
            popupHeight = popupHeight,
            popupAnchorSpacing = popupAnchorSpacing,
        )
        // Example: anchorBottom 1800, popupHeight 200, spacing 10, screen 2000 gives 1800 + 200 +
        // 10 - 2000 = 10 > 0, so there is no top caret.
        PopupPlacement.Bottom -> anchorBottom.isBottomPlacementWithinScreenBounds(
            popupHeight = popupHeight,
            popupAnchorSpacing = popupAnchorSpacing,
            screenHeightPx = screenHeightPx,
        )
        else -> anchorTop.isTopPlacementWithinScreenBounds(
            popupHeight = popupHeight,
            popupAnchorSpacing = popupAnchorSpacing,
        )
    }
}

/**
 * An exact fit (zero) counts as fitting here through <=, and also counts as fitting in the strict
 * < check below, so the two checks agree on the boundary.
 */
private fun Float.isBottomPlacementWithinScreenBounds(
    popupHeight: Float,
    popupAnchorSpacing: Int,
    screenHeightPx: Int,
): Boolean {
    return (this + popupHeight + popupAnchorSpacing - screenHeightPx) <= 0
}

/**
 * The receiver is the anchor's top; true means the popup does not fit above it.
 */
private fun Float.isTopPlacementWithinScreenBounds(
    popupHeight: Float,
    popupAnchorSpacing: Int,
): Boolean {
    return (this - popupHeight - popupAnchorSpacing) < 0
}

/**
 * True only when the popup overflows on both sides of the anchor; the Left and Right branches
 * apply the same test. Example: screen 1080, anchor 100 to 980, popup 300, spacing 10: 100 - 310
 * <= 0 and 980 + 310 = 1290 >= 1080, so the caret flips.
 */
private fun PopupPlacement.shouldFlipLeftAndRightCaretVertically(
    anchorLeft: Float,
    anchorRight: Float,
    popupWidth: Float,
    popupAnchorSpacing: Int,
    screenWidthPx: Int,
): Boolean {
    return when (this) {
        PopupPlacement.Left -> {
            (anchorLeft - popupWidth - popupAnchorSpacing <= 0f)
                    && (anchorRight + popupAnchorSpacing + popupWidth >= screenWidthPx)
        }
        PopupPlacement.Right -> {
            (anchorLeft - popupWidth - popupAnchorSpacing <= 0f)
                    && (anchorRight + popupAnchorSpacing + popupWidth >= screenWidthPx)
        }
        else -> false
    }
}

/**
 * Wraps anchor content and a popup in BasicTooltipBox, records where the anchor is laid out, and
 * hands the popup content a scope that exposes those coordinates to the caret drawing.
 */
@Composable
internal fun PopupContainerBox(
    positionProvider: PopupPositionProvider,
    popup: @Composable ZestCaretScope.() -> Unit,
    state: ZestPopupState,
    focusable: Boolean = true,
    persistent: Boolean = true,
    content: @Composable () -> Unit
) {
    val transition = updateTransition(state.transition, label = "popup transition")
    // Null until the anchor box is first positioned; while it is null the caret draw block draws
    // nothing.
    var anchorCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    // Remembered without keys; the object always reads the same anchorCoordinates state, so it reflects
    // the latest value.
    val scope = remember {
        object : ZestCaretScope {
            override fun Modifier.drawZestCaret(
                draw: CacheDrawScope.(LayoutCoordinates?) -> DrawResult,
            ): Modifier {
                // drawWithCache rebuilds when its size or a state read inside it changes. Reading
                // anchorCoordinates here recomputes the caret whenever it is set to a new value.
                return drawWithCache { draw(anchorCoordinates) }
            }
        }
    }
    // popup runs with scope as its receiver, which lets PopupContainer call drawZestCaret; the
    // wrapping Box applies the animation tied to state.transition.
    BasicTooltipBox(
        positionProvider = positionProvider,
        tooltip = {
            Box(
                modifier = Modifier.animateScaleWithFade(transition),
                contentAlignment = Alignment.TopStart,
            ) {
                scope.popup()
            }
        },
        state = state,
        focusable = focusable,
        isPersistent = persistent
    ) {
        Box(
            modifier = Modifier.onGloballyPositioned {
                // Each positioning callback replaces the state, which invalidates the
                // drawWithCache block that reads it.
                anchorCoordinates = it
            },
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

private fun caretXOffset(
    isCaretLeft: Boolean,
    popupWidth: Float
): Float {
    return if (isCaretLeft) 0f else popupWidth
}

private fun caretYOffset(
    isCaretTop: Boolean,
    popupAnchorSpacing: Int,
    popupHeight: Float
): Float {
    return if (isCaretTop) popupAnchorSpacing.toFloat() else popupHeight - popupAnchorSpacing
}

/**
 * Both branches return an x relative to the popup's left edge, paired with the given caretY; Nudge
 * and Tooltip infer that left edge differently.
 */
private fun calculateVerticalCaretXPosition(
    anchorLeft: Float,
    anchorRight: Float,
    anchorCenterX: Float,
    anchorWidth: Float,
    popupWidth: Float,
    screenWidthPx: Int,
    caretY: Float,
    popupType: PopupType,
): Offset = when (popupType) {
    PopupType.Nudge -> calculateNudgeCaretXPosition(
        anchorLeft = anchorLeft,
        anchorRight = anchorRight,
        anchorCenterX = anchorCenterX,
        anchorWidth = anchorWidth,
        popupWidth = popupWidth,
        screenWidthPx = screenWidthPx,
        caretY = caretY,
    )
    PopupType.Tooltip -> calculateTooltipCaretXPosition(
        anchorLeft = anchorLeft,
        anchorCenterX = anchorCenterX,
        anchorWidth = anchorWidth,
        popupWidth = popupWidth,
        screenWidthPx = screenWidthPx,
        caretY = caretY,
    )
}

/**
 * Assumes the popup starts at the anchor's left edge, so the caret sits over the anchor's center.
 * If that would run past the screen's right edge, it assumes the popup is aligned to the anchor's
 * right edge instead. If that in turn starts left of zero, it assumes the popup is centered on the
 * anchor or pinned to a screen edge.
 */
private fun calculateNudgeCaretXPosition(
    anchorLeft: Float,
    anchorRight: Float,
    anchorCenterX: Float,
    anchorWidth: Float,
    popupWidth: Float,
    screenWidthPx: Int,
    caretY: Float,
): Offset {
    // Example: an anchor from 100 to 300 with center 200 gives x = 100.
    val caretOffset = Offset(x = anchorCenterX - anchorLeft, y = caretY)
    // Example: screen 1080, anchor 900 to 1000, popup 300: 900 + 300 = 1200 > 1080, so the popup's
    // left edge is taken as 1000 - 300 = 700 and the caret x is 950 - 700 = 250.
    if ((anchorLeft + popupWidth) > screenWidthPx) {
        val popupXOffsetToStickScreenEdge = (anchorRight - popupWidth)
        val caretXOffset = anchorCenterX - popupXOffsetToStickScreenEdge
        val outOfScreenBounds = popupXOffsetToStickScreenEdge < 0
        return if (outOfScreenBounds) {
            val leftFromHalfWidth = popupWidth / 2
            val rightFromHalfWidth = anchorWidth / 2

            // The two tests reduce to anchorCenterX - popupWidth / 2 <= 0 and anchorCenterX +
            // popupWidth / 2 >= screen width, meaning a popup centered on the anchor would cross
            // that edge.
            val shouldStickPopupToLeftScreenEdge =
                (anchorLeft - leftFromHalfWidth) + rightFromHalfWidth <= 0
            val shouldStickPopupToRightScreenEdge =
                (anchorRight + leftFromHalfWidth) - rightFromHalfWidth >= screenWidthPx

            // Caret x is relative to the popup: at the anchor center when pinned to an edge, else centered.
            val caretOffsetX = when {
                shouldStickPopupToLeftScreenEdge -> anchorCenterX
                // Example: screen 1080, popup 900, anchor center 1000: the popup's right edge is
                // at 1080 and its left at 180, so the caret x is 900 - 80 = 820.
                shouldStickPopupToRightScreenEdge -> popupWidth - (screenWidthPx - anchorCenterX)
                else -> leftFromHalfWidth
            }

            Offset(x = caretOffsetX, y = caretY)
        } else {
            Offset(x = caretXOffset, y = caretY)
        }
    }
    return caretOffset
}

/**
 * Assumes the popup is centered on the anchor and clamped at the left screen edge, or pinned to
 * the right screen edge when centering would overflow it.
 */
private fun calculateTooltipCaretXPosition(
    anchorLeft: Float,
    anchorCenterX: Float,
    anchorWidth: Float,
    popupWidth: Float,
    screenWidthPx: Int,
    caretY: Float,
): Offset {
    val leftToScreenEdge = popupWidth / 2
    val rightToScreenEdge = anchorWidth / 2
    // Example: screen 1080, popup 200, anchor center 1020: 1020 + 100 > 1080, so the caret x is
    // 200 - 60 = 140.
    return if ((anchorCenterX + leftToScreenEdge) > screenWidthPx) {
        val caretXOffset = popupWidth - (screenWidthPx - anchorCenterX)
        Offset(x = caretXOffset, y = caretY)
    } else {
        // The max term equals anchorCenterX - popupWidth / 2, the centered popup's left edge,
        // clamped at 0. Example: center 540 with popup 200 gives 540 - 440 = 100; center 60 gives
        // 60 - 0 = 60.
        val caretXOffset =
            anchorCenterX - max(anchorLeft - (leftToScreenEdge - rightToScreenEdge), 0f)
        Offset(x = caretXOffset, y = caretY)
    }
}

/**
 * Returns the side caret's y relative to the popup's top. It starts from a popup centered on the
 * anchor and clamped at the top edge, and switches to a top-aligned popup when the anchor is close
 * to the top. When a top-aligned popup would run past the screen bottom, it assumes a
 * bottom-aligned popup, falling back to a centered or edge-pinned one if that would start above
 * zero.
 */
private fun calculateCaretYPosition(
    anchorTop: Float,
    anchorBottom: Float,
    anchorCenterY: Float,
    anchorHeight: Float,
    popupHeight: Float,
    screenHeightPx: Int,
    caretX: Float,
): Offset {
    val leftFromHalfHeight = popupHeight / 2
    val rightFromHalfHeight = anchorHeight / 2
    // As in the tooltip case, the max term is the centered popup's top clamped at 0. Example:
    // center 530 with popup 300 gives 530 - 380 = 150.
    val caretCenteredY = anchorCenterY - max(anchorTop - (leftFromHalfHeight - rightFromHalfHeight), 0f)
    // The test equals anchorCenterY - anchorHeight - popupHeight / 2 <= 0; when it holds, the
    // caret lands at half the anchor's height, matching a popup whose top is level with the
    // anchor's top.
    val caretY = if (anchorTop - (leftFromHalfHeight + rightFromHalfHeight) <= 0) {
        anchorCenterY - anchorTop
    } else {
        caretCenteredY
    }
    val caretOffset = Offset(x = caretX, y = caretY)
    val popupEndOffset = (anchorTop + popupHeight)
    // Example: screen 2000, anchor 1850 to 1950, popup 300: 1850 + 300 = 2150 > 2000, so the
    // popup's top is taken as 1950 - 300 = 1650 and the caret y is 1900 - 1650 = 250.
    val isOutOfScreenBounds = popupEndOffset > screenHeightPx
    if (isOutOfScreenBounds) {
        val caretOffsetToOutOfScreenBounds = anchorBottom - popupHeight
        val caretOffset = Offset(x = caretX, y = anchorCenterY - caretOffsetToOutOfScreenBounds)
        // A negative value means even a bottom-aligned popup would start above zero, so the popup
        // is treated as centered or pinned, as in the nudge x case.
        val representsPopupTopOffset = caretOffsetToOutOfScreenBounds < 0
        return if (representsPopupTopOffset) {
            val shouldStickPopupToTopScreenEdge =
                (anchorTop - leftFromHalfHeight) + rightFromHalfHeight <= 0
            val shouldStickPopupToBottomScreenEdge =
                (anchorBottom + leftFromHalfHeight) - rightFromHalfHeight >= screenHeightPx
            // Pinned to the top, y is anchorCenterY; pinned to the bottom, y is popupHeight minus
            // the gap from the anchor's center to the screen bottom; otherwise y is half the
            // popup's height.
            val caretOffsetY = when {
                shouldStickPopupToTopScreenEdge -> anchorCenterY
                shouldStickPopupToBottomScreenEdge -> popupHeight - (screenHeightPx - anchorCenterY)
                else -> leftFromHalfHeight
            }
            Offset(x = caretX, y = caretOffsetY)
        } else {
            caretOffset
        }
    }
    return caretOffset
}
