package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Verifies the payment method of [subscriptionId] before [workflow] (e.g. an unskip) goes on.
 */
data class PaymentUnskipVerificationRoute(
    val subscriptionId: String,
    val workflow: String,
) : Route
