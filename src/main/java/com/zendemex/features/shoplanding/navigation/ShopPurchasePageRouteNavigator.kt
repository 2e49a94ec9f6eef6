/*
 * Handles the web plans route by starting the shop purchase screen with the route's URL, title and
 * checkout type.
 */
package com.zendemex.features.shoplanding.navigation

import android.content.Context
import com.zendemex.features.legacy.ui.flows.main.shop.purchase.ShopPurchaseActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.ShopPurchasePageRoute

/**
 * Opens the web plans (shop purchase) page.
 */
class ShopPurchasePageRouteNavigator : ContextRouteNavigator<ShopPurchasePageRoute> {
    override fun navigate(route: ShopPurchasePageRoute, context: Context) {
        // No CSS is injected into the page; the route supplies everything else.
        context.startActivity(
            ShopPurchaseActivity.createDefaultIntent(
                context = context,
                url = route.url,
                title = route.title,
                css = "",
                type = route.checkoutType,
            ),
        )
    }
}
