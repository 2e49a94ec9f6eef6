package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the seasonal box landing: the products of the seasonal box that [voucherCode] opens.
 */
data class SeasonalBoxLandingRoute(val voucherCode: String) : Route
