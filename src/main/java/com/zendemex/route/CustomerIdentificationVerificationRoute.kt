package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the customer identification (re-authentication) flow for [flow].
 */
data class CustomerIdentificationVerificationRoute(
    val flow: Flow,
) : Route {
    enum class Flow {
        LOGIN,
        ACCOUNT_MANAGEMENT,
    }
}
