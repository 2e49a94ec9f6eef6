/*
 * Maps legacy MenuTab deeplinks onto the store's action model. Each result is a
 * DeepLinkTarget.Action that pairs an OpenStore action with the STORE navigation tab.
 */
package com.zendemex.core.food.store.navigation

import com.zendemex.core.food.store.api.navigation.StoreLegacyDeeplinkMapper
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.StoreDeepLinkAction

internal class DefaultStoreLegacyDeeplinkMapper : StoreLegacyDeeplinkMapper {

    override fun map(deepLink: DeepLink.MenuTab): DeepLinkTarget {
        // Seven named cases each copy their week into OpenStore.
        // OpenWeekInformedAndOpenAddonStoreFocusOnItem reads it from week rather than weekId. Any
        // addon, item or category detail in the deeplink is not carried over. Every other MenuTab
        // yields OpenStore(null).
        val action: StoreDeepLinkAction.OpenStore = when (deepLink) {
            is DeepLink.MenuTab.OpenStorefrontScreenOfSelectedWeek -> {
                StoreDeepLinkAction.OpenStore(deepLink.weekId)
            }
            is DeepLink.MenuTab.OpenHomeNextEditableWeekEarlyCheckInSlider -> {
                StoreDeepLinkAction.OpenStore(deepLink.weekId)
            }
            is DeepLink.MenuTab.OpenWeekInformedAndOpenAddonStoreFocusOnItem -> {
                StoreDeepLinkAction.OpenStore(deepLink.week)
            }
            is DeepLink.MenuTab.OpenWeekAndScrollToAddonCategory -> {
                StoreDeepLinkAction.OpenStore(deepLink.weekId)
            }
            is DeepLink.MenuTab.OpenWeekAndOpenAddonStore -> {
                StoreDeepLinkAction.OpenStore(deepLink.weekId)
            }
            is DeepLink.MenuTab.OpenSingleWeek -> {
                StoreDeepLinkAction.OpenStore(deepLink.weekId)
            }
            is DeepLink.MenuTab.OpenSubscriptionWeekOverview -> {
                StoreDeepLinkAction.OpenStore(deepLink.weekId)
            }
            else -> StoreDeepLinkAction.OpenStore(null)
        }

        // Every branch reaches this point, so the target tab is STORE whatever the input.
        return DeepLinkTarget.Action(
            action,
            MainRoute.NavigationTabId.STORE
        )
    }
}
