package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens gifts and discounts, applying [voucherCode] when given.
 */
data class GiftsAndDiscountsRoute(
    val voucherCode: String? = null,
    val withNewClashingDialog: Boolean = false,
) : Route
