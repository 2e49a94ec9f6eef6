package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the notification inbox.
 */
data object InboxRoute : Route
