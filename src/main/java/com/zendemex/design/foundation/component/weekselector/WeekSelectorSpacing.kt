package com.zendemex.design.foundation.component.weekselector

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing tokens used by week-selector components.
 */
public object WeekSelectorSpacing {
    /** 24 dp — horizontal padding of the calendar group. */
    public val itemCalendarGroupPaddingX: Dp = 24.dp

    /** 4 dp — vertical padding inside the calendar group.*/
    public val itemCalendarGroupPaddingY: Dp = 4.dp

    /** -6 — icon position offset (top). */
    public val itemIconTop: Int = -6

    /** -4 — icon position offset (right). */
    public val itemIconRight: Int = -4

    /** 8 dp — gap between items. */
    public val itemGap: Dp = 8.dp

    /** 0 dp — horizontal padding on items. */
    public val itemPaddingX: Dp = 0.dp

    /** 8 dp — vertical padding on items. */
    public val itemPaddingY: Dp = 8.dp

    /** 24 dp — horizontal padding of the past-week icon. */
    public val itemPastWeekIconPaddingX: Dp = 24.dp

    /** 12 dp — vertical padding of the past-week icon. */
    public val itemPastWeekIconPaddingY: Dp = 12.dp

    /** 32 dp — minimum width of the date inside a calendar group. */
    private val itemCalendarGroupDateMinWidth: Dp = 32.dp

    /** -8 dp — negative gap for the calendar group (overlap). */
    private val itemCalendarGroupGap: Dp = (-8).dp

    /** -4 dp — negative gap for the calendar group (overlap) on iOS. */
    private val itemCalendarGroupIosGap: Dp = (-4).dp

    /** 24 dp — general gap. */
    private val gap: Dp = 24.dp

    /** 16 dp — responsive gap. */
    private val responsiveGap: Dp = 16.dp

    /** 24 dp — desktop gap. */
    private val desktopGap: Dp = 24.dp
}
