/*
 * Navigation route that carries the week, subscription and screen name, plus callbacks for a
 * benefit swap, closing, and a week unskip.
 */
package com.zendemex.route

import com.zendemex.navigation.Route

data class BenefitDrawerInCartRoute(
    val weekId: String,
    val subscriptionId: String,
    val screenName: String,
    val onBenefitSwapped: () -> Unit,
    val onClosed: () -> Unit,
    val onWeekUnskipped: () -> Unit,
) : Route
