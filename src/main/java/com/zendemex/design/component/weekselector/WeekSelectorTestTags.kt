/*
 * Builds test tag strings for the parts of a week item by appending the item index to a fixed
 * prefix for each part.
 */
package com.zendemex.design.component.weekselector

/**
 * The prefixes are constructor defaults, so a test can pass other ones. Unlike the others,
 * groupContainer is public and no getter appends an index to it.
 */
internal data class WeekSelectorTestTags(
    val groupContainer: String = "TAG_WEEK_SELECTOR_GROUP_CONTAINER_",
    private val itemContainer: String = "TAG_WEEK_SELECTOR_ITEM_CONTAINER_",
    private val itemDateIcon: String = "TAG_WEEK_SELECTOR_ITEM_DATE_ICON_",
    private val weekDay: String = "TAG_WEEK_SELECTOR_ITEM_WEEK_DAY_",
    private val dayNumber: String = "TAG_WEEK_SELECTOR_ITEM_DAY_NUMBER_",
    private val month: String = "TAG_WEEK_SELECTOR_ITEM_MONTH_",
    private val badgeIcon: String = "TAG_WEEK_SELECTOR_ITEM_BADGE_ICON_",
    private val itemText: String = "TAG_WEEK_SELECTOR_ITEM_TEXT_"
) {
    /**
     * Each getter concatenates its prefix and the index, so index 3 gives
     * TAG_WEEK_SELECTOR_ITEM_CONTAINER_3. No range check is made, so any Int, negative included,
     * yields a tag.
     */
    fun getWeekItemContainerTag(index: Int) = "$itemContainer$index"
    fun getWeekItemWeekDayTag(index: Int) = "$weekDay$index"
    fun getWeekItemDayNumberTag(index: Int) = "$dayNumber$index"
    fun getWeekItemMonthTag(index: Int) = "$month$index"
    fun getWeekItemDateIconTag(index: Int) = "$itemDateIcon$index"
    fun getWeekItemBadgeIconTag(index: Int) = "$badgeIcon$index"
    fun getWeekItemTextTag(index: Int) = "$itemText$index"

    companion object
}
