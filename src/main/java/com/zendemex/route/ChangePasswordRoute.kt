package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the change-password screen.
 */
data object ChangePasswordRoute : Route
