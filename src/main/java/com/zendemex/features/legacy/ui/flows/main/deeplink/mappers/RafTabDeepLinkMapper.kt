/*
 * Maps the only referral link type to a NavigateToFragment on the referral tab, passing the whole
 * processed link, with its data map, to the RAF navigation item.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.mappers

import com.zendemex.features.legacy.ui.flows.main.deeplink.models.DeepLinkData
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.ProcessedDeepLink
import com.zendemex.navigation.NavigationItem
import com.zendemex.route.MainRoute

/**
 * Referral-tab links: handed to the referral screen, which reads their data.
 */
class RafTabDeepLinkMapper {

    fun map(deepLink: ProcessedDeepLink.RafTab): DeepLinkData = when (deepLink) {
        is ProcessedDeepLink.RafTab.OpenFreebies -> DeepLinkData.NavigateToFragment(
            MainRoute.NavigationTabId.RAF,
            deepLink,
            NavigationItem.RAF,
        )
    }
}
