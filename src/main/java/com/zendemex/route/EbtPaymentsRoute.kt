package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the EBT payments screen.
 */
data object EbtPaymentsRoute : Route
