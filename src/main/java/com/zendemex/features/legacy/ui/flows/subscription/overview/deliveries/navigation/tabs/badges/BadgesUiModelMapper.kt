package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.tabs.badges

import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.BadgeType
import javax.inject.Inject

/**
 * The badge a week's tab shows for its [BadgeType]: a warning (holiday shift), a reminder that a
 * skipped week can still be unpaused (animated once), or an early/late delivery mark.
 */
class BadgesUiModelMapper @Inject constructor() {

    fun apply(badgeType: BadgeType): BadgeUiModel = when (badgeType) {
        BadgeType.Warning -> BadgeUiModel.Icon(R.drawable.ic_weekly_nav_badge_warning)
        is BadgeType.Reminder -> BadgeUiModel.Icon(
            icon = R.drawable.ic_weekly_nav_badge_reminder,
            animatedForDeliveryDateId = badgeType.deliveryDateId.takeIf { badgeType.playAnimation },
        )
        is BadgeType.EarlyOrDelayed -> if (badgeType.active) {
            BadgeUiModel.Icon(R.drawable.ic_weekly_nav_badge_warning)
        } else {
            BadgeUiModel.None
        }
        BadgeType.None -> BadgeUiModel.None
    }
}
