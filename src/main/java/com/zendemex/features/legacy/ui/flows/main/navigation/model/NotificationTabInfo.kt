package com.zendemex.features.legacy.ui.flows.main.navigation.model

/**
 * Whether the customer's country offers a notifications tab, and which inbox it shows.
 */
sealed class NotificationTabInfo {
    /** No notifications tab. */
    data object EMPTY : NotificationTabInfo()

    /** The Salesforce inbox (the app configuration's notification screen switch is on). */
    data object SalesForce : NotificationTabInfo()
}
