/*
 * Route that carries the week and subscription ids; both callbacks default to no-ops, so callers
 * may leave them out.
 */
package com.zendemex.route

import com.zendemex.navigation.Route

data class BenefitDrawerInDeliveriesRoute(
    val weekId: String,
    val subscriptionId: String,
    val onBenefitSwapped: () -> Unit = {},
    val onWeekUnskipped: () -> Unit = {},
) : Route
