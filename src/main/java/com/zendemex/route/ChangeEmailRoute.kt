package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the change-email screen.
 */
data object ChangeEmailRoute : Route
