/*
 * Defines a closed set of six fixed color schemes for a week entry. Each scheme is a singleton
 * that fills the shared base constructor with colors from WeekSelectorColor. A scheme carries
 * separate colors for the unselected, pressed and selected states, plus an optional tint for the
 * badge icon in each selection state. All six use the same unselected background. Only the two
 * skipped schemes turn on a diagonal line and give it a color.
 */
package com.zendemex.design.component.weekselector

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.component.weekselector.WeekSelectorColor

/**
 * Sealed, so a when over a style can cover every variant without an else branch. The badge tints
 * are nullable because the past schemes supply none. The diagonal line is off and has no color
 * unless a variant overrides the two defaults. diagonalLineColor is private, so only code inside
 * this class can read it.
 */
sealed class WeekSelectorStyle(
    val foregroundColor: Color,
    val backgroundColor: Color,
    val pressedBackgroundColor: Color,
    val selectedBackgroundColor: Color,
    val selectedBorderBottomColor: Color,
    val badgeIconSelectedTint: Color?,
    val badgeIconUnselectedTint: Color?,
    val drawDiagonalLine: Boolean = false,
    private val diagonalLineColor: Color? = null
) {

    /**
     * Past delivery scheme with both badge tints null and the default of no diagonal line.
     */
    data object PastDeliveries : WeekSelectorStyle(
        foregroundColor = WeekSelectorColor.itemPastPastDeliveriesForeground,
        backgroundColor = WeekSelectorColor.itemBackgroundUnselected,
        pressedBackgroundColor = WeekSelectorColor.itemPastPastDeliveriesBackgroundPressed,
        selectedBackgroundColor = WeekSelectorColor.itemPastPastDeliveriesBackgroundSelected,
        selectedBorderBottomColor = WeekSelectorColor.itemPastPastDeliveriesBorderBottom,
        badgeIconSelectedTint = null,
        badgeIconUnselectedTint = null
    )

    /**
     * Sets tints for the selected and unselected badge icon and keeps the default of no diagonal
     * line.
     */
    data object FutureShifts : WeekSelectorStyle(
        foregroundColor = WeekSelectorColor.itemFutureShiftsForeground,
        backgroundColor = WeekSelectorColor.itemBackgroundUnselected,
        pressedBackgroundColor = WeekSelectorColor.itemFutureShiftsBackgroundPressed,
        selectedBackgroundColor = WeekSelectorColor.itemFutureShiftsBackgroundSelected,
        selectedBorderBottomColor = WeekSelectorColor.itemFutureShiftsBorderBottom,
        badgeIconSelectedTint = WeekSelectorColor.itemFutureShiftsIconSelected,
        badgeIconUnselectedTint = WeekSelectorColor.itemFutureShiftsIconUnselected
    )

    /**
     * Like FutureShifts, this scheme sets both badge tints and draws no diagonal line, but it
     * takes the active color family.
     */
    data object FutureActive : WeekSelectorStyle(
        foregroundColor = WeekSelectorColor.itemFutureActiveForeground,
        backgroundColor = WeekSelectorColor.itemBackgroundUnselected,
        pressedBackgroundColor = WeekSelectorColor.itemFutureActiveBackgroundPressed,
        selectedBackgroundColor = WeekSelectorColor.itemFutureActiveBackgroundSelected,
        selectedBorderBottomColor = WeekSelectorColor.itemFutureActiveBorderBottom,
        badgeIconSelectedTint = WeekSelectorColor.itemFutureActiveIconSelected,
        badgeIconUnselectedTint = WeekSelectorColor.itemFutureActiveIconUnselected
    )

    /**
     * One of the two schemes that set drawDiagonalLine to true and supply the line color. It also
     * keeps badge tints, as every future scheme does.
     */
    data object FutureSkipped : WeekSelectorStyle(
        foregroundColor = WeekSelectorColor.itemFutureSkippedForeground,
        backgroundColor = WeekSelectorColor.itemBackgroundUnselected,
        pressedBackgroundColor = WeekSelectorColor.itemFutureSkippedBackgroundPressed,
        selectedBackgroundColor = WeekSelectorColor.itemFutureSkippedBackgroundSelected,
        selectedBorderBottomColor = WeekSelectorColor.itemFutureSkippedBorderBottom,
        badgeIconSelectedTint = WeekSelectorColor.itemFutureSkippedIconSelected,
        badgeIconUnselectedTint = WeekSelectorColor.itemFutureSkippedIconUnselected,
        drawDiagonalLine = true,
        diagonalLineColor = WeekSelectorColor.itemFutureSkippedCrossoutBorder
    )

    /**
     * Past counterpart of FutureSkipped: it draws the diagonal line with its own color but, like
     * every past scheme, leaves both badge tints null.
     */
    data object PastSkipped : WeekSelectorStyle(
        foregroundColor = WeekSelectorColor.itemPastSkippedForeground,
        backgroundColor = WeekSelectorColor.itemBackgroundUnselected,
        pressedBackgroundColor = WeekSelectorColor.itemPastSkippedBackgroundPressed,
        selectedBackgroundColor = WeekSelectorColor.itemPastSkippedBackgroundSelected,
        selectedBorderBottomColor = WeekSelectorColor.itemPastSkippedBorderBottom,
        badgeIconSelectedTint = null,
        badgeIconUnselectedTint = null,
        drawDiagonalLine = true,
        diagonalLineColor = WeekSelectorColor.itemPastSkippedCrossoutBorder
    )

    /**
     * Plain past scheme with neither badge tints nor a diagonal line.
     */
    data object PastActive : WeekSelectorStyle(
        foregroundColor = WeekSelectorColor.itemPastActiveForeground,
        backgroundColor = WeekSelectorColor.itemBackgroundUnselected,
        pressedBackgroundColor = WeekSelectorColor.itemPastActiveBackgroundPressed,
        selectedBackgroundColor = WeekSelectorColor.itemPastActiveBackgroundSelected,
        selectedBorderBottomColor = WeekSelectorColor.itemPastActiveBorderBottom,
        badgeIconSelectedTint = null,
        badgeIconUnselectedTint = null
    )
}
