/*
 * Shows a tooltip in a Compose Popup attached to anchor content, and works out where that popup
 * sits relative to the anchor. BasicTooltipBox always renders the anchor through WrappedAnchor,
 * and renders TooltipPopup only while the shared ZestPopupState reports isVisible. The popup's
 * offset comes from a PopupPositionProvider, usually one built by rememberTooltipPositionProvider.
 * That provider first checks whether a Left or Right placement has room on either side. If neither
 * side fits, it falls back to a centred above-or-below position; otherwise it asks the per-axis X
 * and Y calculators. Dismissal is routed through the state, and state.onDispose runs when the box
 * leaves composition.
 */
package com.zendemex.design.component.nudge.internal

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

import com.zendemex.design.R
import com.zendemex.design.component.nudge.ZestPopupState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows a tooltip popup anchored to [content].
 *
 * @param positionProvider [PopupPositionProvider] determining how the TooltipBox is positioned, such as
 * the one from [rememberTooltipPositionProvider]
 * @param tooltip content to be displayed inside the TooltipBox
 * @param state handles the state of the tooltip popup
 * @param focusable [PopupProperties.focusable] for the popup
 * @param isPersistent whether the tooltip is non-dismissable unless [state].dismiss() is called
 * @param content the content that the tooltip anchors to
 */
@Composable
fun BasicTooltipBox(
    positionProvider: PopupPositionProvider,
    tooltip: @Composable () -> Unit,
    state: ZestPopupState,
    focusable: Boolean,
    isPersistent: Boolean,
    content: @Composable () -> Unit,
) {
    // This scope belongs to this composition and is cancelled when BasicTooltipBox leaves it;
    // TooltipPopup uses it to call the suspending dismiss from a plain callback.
    val scope = rememberCoroutineScope()
    Box {
        // Hiding the tooltip removes the Popup from composition entirely rather than just making
        // it invisible.
        if (state.isVisible) {
            TooltipPopup(
                provider = positionProvider,
                state = state,
                scope = scope,
                focusable = focusable,
                content = tooltip,
            )
        }
        // The anchor is composed whatever the visibility, so the content stays on screen while the
        // tooltip comes and goes.
        WrappedAnchor(isPersistent = isPersistent, state = state, content = content)
    }

    // Keyed on the state instance, so replacing the state runs onDispose on the old instance
    // before the new one is used.
    DisposableEffect(state) { onDispose { state.onDispose() } }
}

/**
 * A wrapper for the tooltip anchor content. Assigns key modifiers such as tooltip semantics, custom
 * gestures, and desired accessibility components.
 */
@Composable
private fun WrappedAnchor(
    isPersistent: Boolean,
    state: ZestPopupState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // A scope separate from BasicTooltipBox's, handed to anchorSemantics and living as long as
    // this anchor is in composition.
    val scope = rememberCoroutineScope()
    val description = stringResource(R.string.accessibility_tooltip_label)
    // Gesture handling is chained onto the caller's modifier first, and the semantics are added
    // after it.
    val anchorModifier =
        modifier
            .handleGestures(isPersistent, state)
            .anchorSemantics(description, isPersistent, state, scope)
    Box(modifier = anchorModifier) { content() }
}

@Composable
internal fun rememberTooltipPositionProvider(
    spacing: Dp = SpacingBetweenPopupAndAnchor,
    placement: PopupPlacement = PopupPlacement.Top,
): PopupPositionProvider {
    // Spacing is converted to whole pixels with the current density, because all position
    // arithmetic below works on Int coordinates.
    val tooltipAnchorSpacing = with(LocalDensity.current) { spacing.roundToPx() }

    // The provider is rebuilt only when the pixel spacing or the placement changes, for example
    // after a density change; otherwise the Popup keeps the same instance.
    return remember(tooltipAnchorSpacing, placement) {
        object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset {
                /*
                * Flips the horizontal placements to a vertical one if there is no space available to
                * place it in its UI-specified placement.
                * */
                val shouldFlipHorizontalPlacements =
                    shouldFlipHorizontalPlacementsVertical(
                        anchorBounds = anchorBounds,
                        windowSize = windowSize,
                        popupContentSize = popupContentSize,
                        tooltipAnchorSpacing = tooltipAnchorSpacing,
                        popupPlacement = placement,
                    )

                // When flipped, the popup is centred on the anchor. For example, anchor left 100,
                // width 40 and popup width 80 give 100 + (40 - 80) / 2 = 80.
                val x =
                    if (shouldFlipHorizontalPlacements) {
                        tooltipXCoordinateInVerticalDirections(
                            anchorLeft = anchorBounds.left,
                            anchorWidth = anchorBounds.width,
                            popupContentWidth = popupContentSize.width,
                        )
                    } else {
                        calculateTooltipXCoordinate(
                            anchorBounds = anchorBounds,
                            windowSize = windowSize,
                            popupContentSize = popupContentSize,
                            tooltipAnchorSpacing = tooltipAnchorSpacing,
                            popupPlacement = placement,
                        )
                    }

                // When flipped, the popup goes above the anchor if its top stays at or below 0,
                // and below the anchor otherwise.
                val y =
                    if (shouldFlipHorizontalPlacements) {
                        tooltipTopOrBottomPosition(
                            anchorTop = anchorBounds.top,
                            anchorBottom = anchorBounds.bottom,
                            popupContentHeight = popupContentSize.height,
                            tooltipAnchorSpacing = tooltipAnchorSpacing,
                        )
                    } else {
                        calculateTooltipYCoordinate(
                            anchorBounds = anchorBounds,
                            windowSize = windowSize,
                            popupContentSize = popupContentSize,
                            tooltipAnchorSpacing = tooltipAnchorSpacing,
                            popupPlacement = placement,
                        )
                    }

                return IntOffset(x = x, y = y)
            }
        }
    }
}

/**
 * Sets up the tooltip for [BasicTooltipBox] by using a [Popup] Composable, positioned through
 * [provider].
 */
@Composable
private fun TooltipPopup(
    provider: PopupPositionProvider,
    state: ZestPopupState,
    scope: CoroutineScope,
    focusable: Boolean,
    content: @Composable () -> Unit,
) {
    val tooltipDescription = stringResource(R.string.accessibility_tooltip_description)
    Popup(
        popupPositionProvider = provider,
        onDismissRequest = {
            if (state.isVisible) {
                // dismiss is a suspend call, so it is launched in the caller's scope. The
                // isVisible check skips launching when the tooltip is already hidden.
                scope.launch { state.dismiss() }
            }
        },
        properties = PopupProperties(focusable = focusable),
    ) {
        // An assertive live region makes accessibility services announce the tooltip as soon as it
        // appears, and paneTitle names the popup pane. With mergeDescendants false, the tooltip's
        // children keep their own semantics nodes.
        Box(
            Modifier.semantics(mergeDescendants = false) {
                liveRegion = LiveRegionMode.Assertive
                paneTitle = tooltipDescription
            }
        ) {
            content()
        }
    }
}

/**
 * Checks if the semantic placement based on per-tooltip basis
 * does not have enough space to accommodate the tooltip content
 */
private fun shouldFlipHorizontalPlacementsVertical(
    anchorBounds: IntRect,
    windowSize: IntSize,
    popupContentSize: IntSize,
    tooltipAnchorSpacing: Int,
    popupPlacement: PopupPlacement,
): Boolean {
    // spaceStartAnchor is the left edge of a popup placed to the left, with twice the spacing;
    // spaceEndAnchor is the right edge of one placed to the right. For example, anchor 50..350,
    // popup width 120, spacing 8 and window 400 give -86 and 486, so the placement flips.
    val spaceStartAnchor = anchorBounds.left - popupContentSize.width - tooltipAnchorSpacing * 2
    val spaceEndAnchor =
        anchorBounds.right + popupContentSize.width + tooltipAnchorSpacing * 2

    // Only Left and Right can flip; Top and Bottom are always handled by the normal calculators.
    return when (popupPlacement) {
        PopupPlacement.Left,
        PopupPlacement.Right -> {
            spaceStartAnchor < 0 && spaceEndAnchor > windowSize.width
        }

        else -> false
    }
}

/**
 * Calculates the X-Coordinate of the tooltip based on popupPlacement
 * This coordinate is used in the PopupPositionProvider
 */
private fun calculateTooltipXCoordinate(
    anchorBounds: IntRect,
    windowSize: IntSize,
    popupContentSize: IntSize,
    tooltipAnchorSpacing: Int,
    popupPlacement: PopupPlacement,
): Int {
    val spaceStartAnchor = anchorBounds.left - popupContentSize.width - tooltipAnchorSpacing * 2
    // Unlike in the flip check, this value excludes the popup width, so it is the popup's left x
    // when placed to the right of the anchor.
    val spaceEndAnchor = anchorBounds.right + tooltipAnchorSpacing * 2

    return when (popupPlacement) {
        PopupPlacement.Left -> {
            // Left falls back to the right side as soon as the left position would be negative,
            // without checking the right side's width.
            if (spaceStartAnchor < 0) {
                spaceEndAnchor
            } else {
                spaceStartAnchor
            }
        }

        PopupPlacement.Right -> {
            // Right keeps the right side while the popup's right edge fits the window. For
            // example, anchor 200..300, spacing 8, popup 100 and window 400 give 316 + 100 = 416,
            // which is too wide, so x = 200 - 100 - 16 = 84.
            if ((spaceEndAnchor + popupContentSize.width) <= windowSize.width) {
                spaceEndAnchor
            } else {
                spaceStartAnchor
            }
        }

        PopupPlacement.Top,
        PopupPlacement.Bottom ->
            tooltipXCoordinateInVerticalDirections(
                anchorLeft = anchorBounds.left,
                anchorWidth = anchorBounds.width,
                popupContentWidth = popupContentSize.width,
            )
    }
}

/** Get the X-Coordinate of the tooltip for vertical placements */
private fun tooltipXCoordinateInVerticalDirections(
    anchorLeft: Int,
    anchorWidth: Int,
    popupContentWidth: Int,
): Int {
    // Integer division truncates, so an odd width difference shifts the popup half a pixel left.
    // The result is negative when a wider popup sits near the left edge.
    return anchorLeft + (anchorWidth - popupContentWidth) / 2
}

/**
 * Calculates the Y-Coordinate of the tooltip based on popupPlacement
 * This coordinate is used in the PopupPositionProvider
 */
private fun calculateTooltipYCoordinate(
    anchorBounds: IntRect,
    windowSize: IntSize,
    popupContentSize: IntSize,
    tooltipAnchorSpacing: Int,
    popupPlacement: PopupPlacement,
): Int {
    return when (popupPlacement) {
        PopupPlacement.Top -> {
            tooltipTopOrBottomPosition(
                anchorTop = anchorBounds.top,
                anchorBottom = anchorBounds.bottom,
                popupContentHeight = popupContentSize.height,
                tooltipAnchorSpacing = tooltipAnchorSpacing,
            )
        }

        PopupPlacement.Bottom -> {
            val bottomSpacing = anchorBounds.bottom + tooltipAnchorSpacing
            // Bottom keeps the below position while the popup's bottom fits the window height;
            // otherwise it moves above the anchor without checking the top edge.
            if ((bottomSpacing + popupContentSize.height) <= windowSize.height) {
                bottomSpacing
            } else {
                anchorBounds.top - popupContentSize.height - tooltipAnchorSpacing
            }
        }

        PopupPlacement.Left,
        PopupPlacement.Right -> {
            // Side placements centre the popup vertically on the anchor, and the result can be
            // negative when the popup is taller than the anchor.
            anchorBounds.top + (anchorBounds.height - popupContentSize.height) / 2
        }
    }
}

/** Get the Y-Coordinate of the tooltip for top/bottom horizontal placement */
private fun tooltipTopOrBottomPosition(
    anchorTop: Int,
    anchorBottom: Int,
    popupContentHeight: Int,
    tooltipAnchorSpacing: Int,
): Int {
    // Vertical positions use the spacing once, while horizontal ones use it twice. For example,
    // anchor top 30, popup height 50 and spacing 8 give -28, so the popup goes to the anchor's
    // bottom + 8.
    val topSpacing = anchorTop - popupContentHeight - tooltipAnchorSpacing
    return if (topSpacing >= 0) {
        topSpacing
    } else {
        anchorBottom + tooltipAnchorSpacing
    }
}
