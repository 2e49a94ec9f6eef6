/*
 * Places a tooltip popup beside an anchor view whose window coordinates and size are passed into
 * the constructor, not taken from the anchor bounds Compose supplies. On each layout pass,
 * calculatePosition picks a position: it uses the requested gravity if it fits in the window, and
 * otherwise takes the first entry of TooltipPosition.positionPriority that fits. It writes the
 * chosen position and the measured popup size into shared MutableState holders, then turns the
 * position into a top-left IntOffset.
 */
package com.zendemex.design.component.tooltip

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * The two MutableState parameters are outputs that this provider writes; every other parameter is
 * only read.
 */
internal class TooltipPositionProvider(
    private val tooltipGravity: TooltipPosition,
    private val viewX: Int,
    private val viewY: Int,
    private val viewSize: IntSize,
    private val tooltipPadding: Int,
    private val correctedPosition: MutableState<TooltipPosition>,
    private val tooltipSize: MutableState<IntSize>,
    private val arrowPaddingEnd: Int,
    private val arrowPaddingStart: Int
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // A fixed gravity that fails popupFitsGravity becomes null, and the elvis falls through to
        // the priority search, so an explicit request can be overridden.
        val desiredTooltipPosition =
            if (tooltipGravity == TooltipPosition.Dynamic) {
                findDynamicGravity(windowSize, popupContentSize)
            } else {
                if (!popupFitsGravity(tooltipGravity, windowSize, popupContentSize)) {
                    null
                } else {
                    tooltipGravity
                }
            } ?: findDynamicGravity(windowSize, popupContentSize)

        // Publish the measured popup size and the position actually used
        tooltipSize.value = popupContentSize
        // Writing these on every call gives holders of the same state objects the position
        // actually chosen, which can differ from tooltipGravity.
        correctedPosition.value = desiredTooltipPosition

        return when (desiredTooltipPosition) {
            TooltipPosition.Top -> {
                calculateTopPosition(popupContentSize = popupContentSize)
            }

            TooltipPosition.Left -> {
                calculateLeftPosition(popupContentSize = popupContentSize)
            }

            TooltipPosition.Right -> {
                calculateRightPosition()
            }

            TooltipPosition.Bottom -> {
                calculateBottomPosition()
            }

            // Dynamic is placed like Bottom if it ever ends up as the chosen value.
            TooltipPosition.Dynamic -> {
                calculateBottomPosition()
            }

            TooltipPosition.Start -> {
                calculateLeftPosition(popupContentSize)
            }

            TooltipPosition.End -> {
                calculateRightPosition()
            }

            TooltipPosition.TopStart -> {
                calculateTopStartPosition(popupContentSize = popupContentSize)
            }

            TooltipPosition.TopEnd -> {
                calculateTopEndPosition(popupContentSize = popupContentSize, windowSize = windowSize)
            }

            TooltipPosition.TopCenter -> {
                calculateTopCenterPosition(popupContentSize = popupContentSize, windowSize = windowSize)
            }

            TooltipPosition.BottomCenter -> {
                calculateBottomCenterPosition(popupContentSize = popupContentSize, windowSize = windowSize)
            }
        }
    }

    /**
     * Keeps the priority order and returns the first fitting entry; first() throws if none of
     * positionPriority fits.
     */
    private fun findDynamicGravity(windowSize: IntSize, popupContentSize: IntSize): TooltipPosition =
        TooltipPosition.positionPriority.filter { position ->
            popupFitsGravity(position, windowSize, popupContentSize)
        }.first()

    @Suppress("CyclomaticComplexMethod")
    private fun popupFitsGravity(
        gravity: TooltipPosition,
        windowSize: IntSize,
        popupContentSize: IntSize
    ): Boolean = when (gravity) {
        TooltipPosition.Dynamic -> {
            true
        }

        TooltipPosition.Top -> {
            // The view's top edge must exceed the popup height; with viewY 300 and height 120, Top
            // fits. The tooltipPadding gap is not counted here.
            viewY > popupContentSize.height
        }

        TooltipPosition.Left -> {
            viewX > popupContentSize.width
        }

        TooltipPosition.Right -> {
            // Checks the room to the right of the view against the popup width; with viewX 100,
            // view width 50, window 400 and popup 200, 150 < 200 fits.
            viewX + viewSize.width < windowSize.width - popupContentSize.width
        }

        TooltipPosition.Bottom -> {
            viewY + viewSize.height < windowSize.height - popupContentSize.height
        }

        TooltipPosition.Start -> {
            viewX > popupContentSize.width
        }

        TooltipPosition.End -> {
            viewX + viewSize.width < windowSize.width - popupContentSize.width
        }

        // The corner and centered variants always count as fitting, so they are never replaced by
        // the fallback.
        TooltipPosition.TopStart -> {
            true
        }

        TooltipPosition.TopEnd -> {
            true
        }

        TooltipPosition.TopCenter -> {
            true
        }

        TooltipPosition.BottomCenter -> {
            true
        }
    }

    /**
     * Left-aligned with the view and lifted by the popup height plus padding; with viewY 300,
     * padding 8 and height 120, y is 172.
     */
    private fun calculateTopPosition(popupContentSize: IntSize): IntOffset =
        IntOffset(x = viewX, y = viewY - tooltipPadding - popupContentSize.height)

    private fun calculateLeftPosition(popupContentSize: IntSize): IntOffset =
        IntOffset(x = viewX - popupContentSize.width - tooltipPadding, y = viewY)

    private fun calculateRightPosition(): IntOffset =
        IntOffset(x = viewX + viewSize.width + tooltipPadding, y = viewY)

    private fun calculateBottomPosition(): IntOffset =
        IntOffset(x = viewX, y = viewY + viewSize.height + tooltipPadding)

    private fun calculateTopStartPosition(popupContentSize: IntSize): IntOffset =
        IntOffset(x = viewX - arrowPaddingStart, y = viewY - tooltipPadding - popupContentSize.height)

    /**
     * x is measured from the window's right edge rather than from the view, leaving
     * arrowPaddingEnd of space there.
     */
    private fun calculateTopEndPosition(popupContentSize: IntSize, windowSize: IntSize): IntOffset =
        IntOffset(
            x = windowSize.width - popupContentSize.width - arrowPaddingEnd,
            y = viewY - tooltipPadding - popupContentSize.height
        )

    /**
     * Centers the popup in the window horizontally, ignoring viewX; with window 400 and popup 200,
     * x is 100. Integer division drops half a pixel on odd differences.
     */
    private fun calculateTopCenterPosition(popupContentSize: IntSize, windowSize: IntSize): IntOffset =
        IntOffset(
            x = (windowSize.width - popupContentSize.width) / 2,
            y = viewY - tooltipPadding - popupContentSize.height
        )

    /**
     * Same horizontal centering as TopCenter, placed below the view with the same offset as
     * calculateBottomPosition.
     */
    private fun calculateBottomCenterPosition(popupContentSize: IntSize, windowSize: IntSize): IntOffset =
        IntOffset(
            x = (windowSize.width - popupContentSize.width) / 2,
            y = viewY + viewSize.height + tooltipPadding
        )
}
