package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Calls customer care at [phoneNumber].
 */
data class CallCustomerCareRoute(
    val phoneNumber: String,
) : Route
