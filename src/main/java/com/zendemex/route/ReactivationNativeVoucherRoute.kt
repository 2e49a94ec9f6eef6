package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the sheet where a customer without an active plan enters a voucher for the reactivation
 * of [subscriptionId], entered from [screenEntryPoint].
 */
data class ReactivationNativeVoucherRoute(
    val subscriptionId: String,
    val screenEntryPoint: ReactivationWebViewRoute.ScreenEntryPoint,
) : Route
