/*
 * Maps a delivery day number, from 1 for Monday to 7 for Sunday, to a dotted key string for that
 * day's singular name, using private constants for both the numbers and the keys.
 */
package com.zendemex.features.legacy.features.ultimateunpause.success.ui

internal object UltimateUnpauseConstants {

    /**
     * Gets the singular day name for a given delivery day
     *
     * @param deliveryDay The delivery day number
     * @return The singular day name resource key
     */
    fun getSingularDayName(deliveryDay: Int): String {
        // Example: getSingularDayName(3) matches DAY_WEDNESDAY and returns the wednesday key; any
        // number outside 1..7, such as 0 or 8, falls to the else branch and yields an empty string
        // instead of throwing.
        return when (deliveryDay) {
            DAY_MONDAY -> SINGULAR_DAY_NAME_MONDAY
            DAY_TUESDAY -> SINGULAR_DAY_NAME_TUESDAY
            DAY_WEDNESDAY -> SINGULAR_DAY_NAME_WEDNESDAY
            DAY_THURSDAY -> SINGULAR_DAY_NAME_THURSDAY
            DAY_FRIDAY -> SINGULAR_DAY_NAME_FRIDAY
            DAY_SATURDAY -> SINGULAR_DAY_NAME_SATURDAY
            DAY_SUNDAY -> SINGULAR_DAY_NAME_SUNDAY
            else -> ""
        }
    }

    /**
     * Monday-first numbering with no zero, so callers must pass 1-based days.
     */
    private const val DAY_MONDAY = 1
    private const val DAY_TUESDAY = 2
    private const val DAY_WEDNESDAY = 3
    private const val DAY_THURSDAY = 4
    private const val DAY_FRIDAY = 5
    private const val DAY_SATURDAY = 6
    private const val DAY_SUNDAY = 7

    /**
     * Returned unchanged; this object does no lookup or translation of the keys itself.
     */
    private const val SINGULAR_DAY_NAME_MONDAY = "ultimate.unpause.success.monday"
    private const val SINGULAR_DAY_NAME_TUESDAY = "ultimate.unpause.success.tuesday"
    private const val SINGULAR_DAY_NAME_WEDNESDAY = "ultimate.unpause.success.wednesday"
    private const val SINGULAR_DAY_NAME_THURSDAY = "ultimate.unpause.success.thursday"
    private const val SINGULAR_DAY_NAME_FRIDAY = "ultimate.unpause.success.friday"
    private const val SINGULAR_DAY_NAME_SATURDAY = "ultimate.unpause.success.saturday"
    private const val SINGULAR_DAY_NAME_SUNDAY = "ultimate.unpause.success.sunday"
}
