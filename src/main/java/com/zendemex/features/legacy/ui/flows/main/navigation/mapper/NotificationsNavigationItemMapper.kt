package com.zendemex.features.legacy.ui.flows.main.navigation.mapper

import com.zendemex.features.legacy.ui.flows.main.navigation.model.NotificationTabInfo
import com.zendemex.navigation.NavigationItem
import javax.inject.Inject

/**
 * The navigation item of the notifications tab that [NotificationTabInfo] names.
 */
class NotificationsNavigationItemMapper @Inject constructor() {

    /**
     * Callers add the tab only for a country that offers one (not [NotificationTabInfo.EMPTY]);
     * the inbox is the only notifications tab there is.
     */
    fun apply(notificationTabInfo: NotificationTabInfo): NavigationItem = NavigationItem.INBOX_SALES_FORCE
}
