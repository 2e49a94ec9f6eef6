package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Asks the user to turn notifications on; [onClose] runs when the prompt closes.
 */
data class NotificationOptInRoute(
    val onClose: () -> Unit = {},
) : Route
