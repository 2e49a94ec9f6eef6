package com.zendemex.design.component.calendaricon

/**
 * Test tags of calendar icons; an index suffix tells icons in a list apart.
 */
data class CalendarIconTestTags(val prefix: String = "ZEST_CALENDAR_ICON") {
    fun getContainerTag(index: String): String = "${prefix}_CONTAINER$index"
    fun getMonthTag(index: String): String = "${prefix}_MONTH$index"
    fun getDayTag(index: String): String = "${prefix}_DAY$index"
    fun getBadgeContainerTag(index: String): String = "${prefix}_BADGE_CONTAINER$index"
    fun getBadgeTag(index: String): String = "${prefix}_BADGE$index"
}
