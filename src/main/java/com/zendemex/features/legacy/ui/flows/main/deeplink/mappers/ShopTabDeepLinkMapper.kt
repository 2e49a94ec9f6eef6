/*
 * Maps both shop links: the landing link starts ShopScreen as a screen of its own, and the product
 * link hands the processed link, with its product key, to the SHOP_LANDING fragment.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.mappers

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.DeepLinkData
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ShopScreen
import com.zendemex.navigation.NavigationItem
import com.zendemex.route.MainRoute

/**
 * Shop-tab links: the shop's landing screen, or the shop tab on a product.
 */
class ShopTabDeepLinkMapper {

    /**
     * Both branches select the shop tab through with(SHOP).
     */
    fun map(deepLink: ProcessedDeepLink.ShopTab): DeepLinkData = with(MainRoute.NavigationTabId.SHOP) {
        when (deepLink) {
            is ProcessedDeepLink.ShopTab.OpenNewScreen -> DeepLinkData.StartActivity(this, ShopScreen)
            is ProcessedDeepLink.ShopTab.OpenShop -> DeepLinkData.NavigateToFragment(this, deepLink, NavigationItem.SHOP_LANDING)
        }
    }
}
