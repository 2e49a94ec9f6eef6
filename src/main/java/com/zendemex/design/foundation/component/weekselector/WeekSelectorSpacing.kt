package com.zendemex.design.foundation.component.weekselector

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing tokens used by week-selector components.
 */
public object WeekSelectorSpacing {
    /** 24 dp — horizontal padding of the calendar group. */
    public val ItemCalendarGroupPaddingX: Dp = 24.dp

    /** 4 dp — vertical padding inside the calendar group.*/
    public val ItemCalendarGroupPaddingY: Dp = 4.dp

    /** -6 — icon position offset (top). */
    public val ItemIconTop: Int = -6

    /** -4 — icon position offset (right). */
    public val ItemIconRight: Int = -4

    /** 8 dp — gap between items. */
    public val ItemGap: Dp = 8.dp

    /** 0 dp — horizontal padding on items. */
    public val ItemPaddingX: Dp = 0.dp

    /** 8 dp — vertical padding on items. */
    public val ItemPaddingY: Dp = 8.dp

    /** 24 dp — horizontal padding of the past-week icon. */
    public val ItemPastWeekIconPaddingX: Dp = 24.dp

    /** 12 dp — vertical padding of the past-week icon. */
    public val ItemPastWeekIconPaddingY: Dp = 12.dp

    /** 32 dp — minimum width of the date inside a calendar group. */
    private val ItemCalendarGroupDateMinWidth: Dp = 32.dp

    /** -8 dp — negative gap for the calendar group (overlap). */
    private val ItemCalendarGroupGap: Dp = (-8).dp

    /** -4 dp — negative gap for the calendar group (overlap) on iOS. */
    private val ItemCalendarGroupIosGap: Dp = (-4).dp

    /** 24 dp — general gap. */
    private val Gap: Dp = 24.dp

    /** 16 dp — responsive gap. */
    private val ResponsiveGap: Dp = 16.dp

    /** 24 dp — desktop gap. */
    private val DesktopGap: Dp = 24.dp
}
