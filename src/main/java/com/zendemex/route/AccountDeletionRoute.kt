package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the account deletion flow for [customerId].
 */
data class AccountDeletionRoute(
    val customerId: String,
) : Route
