package com.zendemex.core.tabbadge

/**
 * Whether a tab's icon shows, and with which badge: [NotAvailable] hides the icon,
 * [Available.Default] shows it with the badge, [Available.NoBadge] without.
 */
sealed interface TabBadgeConfiguration {

    data object NotAvailable : TabBadgeConfiguration

    sealed interface Available : TabBadgeConfiguration {
        /** Something new waits behind the tab: the default badge shows. */
        data object Default : Available

        /** Nothing new: the icon shows without a badge. */
        data object NoBadge : Available
    }
}
