/*
 * Shows a text tooltip anchored to a view, shifted left when it would otherwise run past the right
 * screen edge. showRightAlignedTooltip sets a maximum width of two thirds of the screen and a
 * margin that depends on whether an arrow is drawn. It uses these to compute the x and y offsets,
 * then builds the xtooltip Tooltip. The tooltip closes on any touch or when TOOLTIP_DURATION runs
 * out, then runs doOnHidden.
 */
package com.zendemex.features.legacy.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.TextPaint
import android.view.View
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.view.TooltipUiModel.TooltipPlacement.ABOVE
import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip

object TooltipDisplayHandler {

    const val TOOLTIP_DURATION = 3000L

    fun showRightAlignedTooltip(
        anchorView: View,
        parentView: View,
        context: Context,
        model: TooltipUiModel,
        doOnHidden: () -> Unit = {}
    ) {
        val resources = context.resources
        val screenWidth = resources.displayMetrics.widthPixels
        // Tooltip takes at most two thirds of the screen width
        val maxToolTipWidth = screenWidth * 2 / 3
        // With an arrow the spacing_xs value is used, otherwise spacing_sm_2. The same margin sets
        // both the vertical gap and the right-edge limit.
        val tooltipMargin = if (model.showArrow) {
            resources.getDimensionPixelSize(R.dimen.spacing_xs)
        } else {
            resources.getDimensionPixelSize(R.dimen.spacing_sm_2)
        }

        val xOffset =
            calculateXOffset(anchorView, resources, model.message, tooltipMargin, maxToolTipWidth, screenWidth)
        val gravity = if (model.placement == ABOVE) Tooltip.Gravity.TOP else Tooltip.Gravity.BOTTOM
        val yOffset = calculateYOffset(model, tooltipMargin)

        Tooltip.Builder(context)
            .anchor(anchorView, xOffset, yOffset, true)
            .text(model.message)
            .maxWidth(maxToolTipWidth)
            .closePolicy(ClosePolicy.TOUCH_ANYWHERE_CONSUME)
            .arrow(model.showArrow)
            .styleId(R.style.TooltipStyle)
            .showDuration(TOOLTIP_DURATION)
            .overlay(false)
            .create()
            .doOnHidden {
                doOnHidden.invoke()
            }
            .show(parentView, gravity, true)
    }

    private fun calculateXOffset(
        anchorView: View,
        resources: Resources,
        message: String,
        tooltipMargin: Int,
        maxTooltipWidth: Int,
        screenWidth: Int
    ): Int {
        val measuredTooltipWidth = getMeasuredTooltipSize(resources, message, maxTooltipWidth).width()
        // An anchor wider than the text needs no shift. Otherwise the tooltip is centred on the
        // anchor, so its right end sits half the extra width past the anchor's right edge.
        if (anchorView.width > measuredTooltipWidth) return 0
        // Example: screen 1080, margin 16, anchor right 1040 and width 100, text width 300. The
        // end is 1040 + 100 = 1140 and the limit is 1064, so the offset is -76.
        val adjustedRightAnchorEnd = anchorView.right + (measuredTooltipWidth - anchorView.width) / 2
        val rightAnchorEndLimit = screenWidth - tooltipMargin
        if (adjustedRightAnchorEnd > rightAnchorEndLimit) {
            return -(adjustedRightAnchorEnd - rightAnchorEndLimit)
        }
        return 0
    }

    private fun getMeasuredTooltipSize(
        resources: Resources,
        tooltipText: String,
        maxToolTipWidth: Int
    ): Rect {
        // Measures the text as one line at the text_level3 size and caps the width at the maximum,
        // so longer text counts as filling the maximum width.
        return TextPaint().also {
            it.textSize = resources.getDimension(R.dimen.text_level3)
        }.let { textPaint ->
            Rect().also { bounds ->
                textPaint.getTextBounds(tooltipText, 0, tooltipText.length, bounds)
                bounds.set(
                    bounds.left,
                    bounds.top,
                    if (bounds.right <= maxToolTipWidth) {
                        bounds.right
                    } else {
                        maxToolTipWidth
                    },
                    bounds.bottom
                )
            }
        }
    }

    /**
     * ABOVE moves the tooltip up by the margin, and any other placement moves it down by the same
     * amount.
     */
    private fun calculateYOffset(model: TooltipUiModel, tooltipMargin: Int) =
        if (model.placement == ABOVE) -tooltipMargin else tooltipMargin
}
