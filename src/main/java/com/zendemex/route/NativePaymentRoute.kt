package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the native payment screen.
 */
data object NativePaymentRoute : Route
