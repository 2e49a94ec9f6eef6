/*
 * Each extension passes its index unchanged to the matching WeekSelectorTestTags getter and
 * returns its result. They are internal, so only this module sees these names.
 */
package com.zendemex.design.component.weekselector

// The per-item tags under the names the week selector reads them by.

internal fun WeekSelectorTestTags.weekItemContainerTag(index: Int) = getWeekItemContainerTag(index)

internal fun WeekSelectorTestTags.weekItemWeekDayTag(index: Int) = getWeekItemWeekDayTag(index)

internal fun WeekSelectorTestTags.weekItemDayNumberTag(index: Int) = getWeekItemDayNumberTag(index)

internal fun WeekSelectorTestTags.weekItemMonthTag(index: Int) = getWeekItemMonthTag(index)

internal fun WeekSelectorTestTags.weekItemDateIconTag(index: Int) = getWeekItemDateIconTag(index)

internal fun WeekSelectorTestTags.weekItemBadgeIconTag(index: Int) = getWeekItemBadgeIconTag(index)

internal fun WeekSelectorTestTags.weekItemTextTag(index: Int) = getWeekItemTextTag(index)
