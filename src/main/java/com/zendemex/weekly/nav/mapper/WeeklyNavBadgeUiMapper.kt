/*
 * Turns a week's badge type into the icon badge shown on its tab, or into no badge at all.
 */
package com.zendemex.weekly.nav.mapper

import com.zendemex.design.component.weekselector.WeekItemBadge
import com.zendemex.weekly.nav.R
import com.zendemex.weekly.nav.api.BadgeType
import com.zendemex.weekly.nav.api.WeeklyNavUiModel
import javax.inject.Inject

class WeeklyNavBadgeUiMapper @Inject constructor() {
    /**
     * None gives null so the tab has no badge; warning and discount get fixed icons with the
     * default animation.
     */
    fun map(badgeType: BadgeType): WeeklyNavUiModel.WeekBadge? =
        when (badgeType) {
            is BadgeType.Warning -> mapWarning()
            is BadgeType.Discount -> mapDiscount()
            is BadgeType.Reminder -> mapReminder(badgeType)
            is BadgeType.None -> null
        }

    private fun mapWarning() = WeeklyNavUiModel.WeekBadge(
        icon = R.drawable.ic_circle_info_outline_24
    )

    private fun mapDiscount() = WeeklyNavUiModel.WeekBadge(
        icon = R.drawable.ic_circle_percentage_filled_24
    )

    /**
     * Only reminders can animate: withAnimation true shakes the clock icon, false leaves it still.
     */
    private fun mapReminder(badgeType: BadgeType.Reminder) = WeeklyNavUiModel.WeekBadge(
        icon = R.drawable.ic_circle_clock_filled_24,
        animationType = if (badgeType.withAnimation) {
            WeekItemBadge.AnimationType.Shake
        } else {
            WeekItemBadge.AnimationType.None
        }
    )
}
