package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the shop purchase page at [url].
 */
data class ShopPurchasePageRoute(
    val url: String,
    val title: String,
    val checkoutType: ShopPurchaseCheckoutType = ShopPurchaseCheckoutType.DEFAULT,
) : Route {
    enum class ShopPurchaseCheckoutType {
        DEFAULT,
    }
}
