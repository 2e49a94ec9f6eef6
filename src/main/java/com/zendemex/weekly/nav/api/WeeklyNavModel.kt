package com.zendemex.weekly.nav.api

/**
 * The weeks of the weekly navigation, in order: each with its delivery date (epoch millis), the
 * kind of tab it shows and its badge.
 */
data class WeeklyNavModel(
    val deliveries: List<Delivery>,
) {
    data class Delivery(
        val weekId: String,
        val date: Long,
        val navTabType: NavTabType,
        val badgeType: BadgeType,
    ) {
        enum class NavTabType { PAST, ACTIVE, SHIFTED, SKIPPED, PAST_SKIPPED }
    }
}
