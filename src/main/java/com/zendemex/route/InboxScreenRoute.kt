package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the notification inbox screen.
 */
data object InboxScreenRoute : Route
