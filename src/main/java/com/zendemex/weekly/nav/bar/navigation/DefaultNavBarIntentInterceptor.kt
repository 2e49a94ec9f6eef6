/*
 * When the weekly navigation experiment flag is on, rewrites an incoming Intent so that whatever
 * targets the My Menu tab targets the Store tab instead. An Intent with a DeepLink extra has that
 * link remapped and stored back under the same key. An Intent without one has its tab-id extra
 * switched from MY_MENU to STORE. The flag is read again on every call. The Intent passed in is
 * changed and returned, not copied.
 */
package com.zendemex.weekly.nav.bar.navigation

import android.content.Intent
import com.zendemex.core.food.store.api.navigation.StoreDeeplinkActionMapper
import com.zendemex.core.food.store.api.navigation.StoreLegacyDeeplinkMapper
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.DeepLinkAction
import com.zendemex.route.deeplink.model.action.MenuAction
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import com.zendemex.weekly.nav.bar.api.NavBarIntentInterceptor

class DefaultNavBarIntentInterceptor(
    private val storeDeeplinkActionMapper: StoreDeeplinkActionMapper,
    private val storeLegacyDeeplinkMapper: StoreLegacyDeeplinkMapper,
    private val isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled
) : NavBarIntentInterceptor {
    override fun intercept(intent: Intent): Intent = if (isWeeklyNavigationExperimentEnabled()) {
        doIntercept(intent)
    }
    else {
        intent
    }

    private fun doIntercept(intent: Intent): Intent {
        // as? gives null both when the extra is missing and when it is not a DeepLink, so both
        // cases take the tab-id path.
        val deepLink = intent.getSerializableExtra(EXTRA_DEEP_LINK) as? DeepLink
        return if (deepLink == null) {
            interceptNonDeepLinkIntent(intent)
        } else {
            // putExtra overwrites the old link under the same key and returns this same Intent.
            intent.putExtra(EXTRA_DEEP_LINK, interceptContent(deepLink))
        }
    }

    private fun interceptContent(deepLink: DeepLink): DeepLink = when (deepLink) {
        is DeepLinkTarget -> deepLink.toStoreDeepLinkTarget()
        else -> deepLink.toStoreLegacyDeepLink()
    }

    private fun interceptNonDeepLinkIntent(intent: Intent): Intent {
        // A missing extra falls back to UNKNOWN, which passes through unchanged. valueOf throws
        // IllegalArgumentException if the extra holds a name outside the enum.
        val navigationTab = MainRoute.NavigationTabId.valueOf(
            intent.getStringExtra(EXTRA_NAVIGATION_TAB) ?: MainRoute.NavigationTabId.UNKNOWN.name
        )

        return if (
            navigationTab == MainRoute.NavigationTabId.MY_MENU
        ) {
            intent.putExtra(
                EXTRA_NAVIGATION_TAB,
                MainRoute.NavigationTabId.STORE.name
            )
        } else {
            intent
        }
    }

    /**
     * Every variant has its tab id moved from MY_MENU to STORE, and only Action also remaps its
     * action. For example, a BottomTab on MY_MENU becomes a copy on STORE, while one on STORE is
     * copied unchanged.
     */
    private fun DeepLinkTarget.toStoreDeepLinkTarget(): DeepLinkTarget = when (this) {
        is DeepLinkTarget.BottomTab -> copy(tabId = tab.myMenuToStoreTabId())
        is DeepLinkTarget.Screen -> copy(currentTabId = tab.myMenuToStoreTabId())
        is DeepLinkTarget.Action -> copy(
            action = action.myMenuToStoreAction(),
            tabId = tab.myMenuToStoreTabId()
        )
    }

    private fun MainRoute.NavigationTabId.myMenuToStoreTabId(): MainRoute.NavigationTabId = when (this) {
        MainRoute.NavigationTabId.MY_MENU -> MainRoute.NavigationTabId.STORE
        else -> this
    }

    /**
     * Only MenuAction goes through the store action mapper. Any other action is kept as is.
     */
    private fun DeepLinkAction.myMenuToStoreAction(): DeepLinkAction = when (this) {
        is MenuAction -> storeDeeplinkActionMapper.map(this)
        else -> this
    }

    /**
     * Non-target links are handled by the legacy mapper only when they are MenuTab, and are
     * otherwise returned untouched.
     */
    private fun DeepLink.toStoreLegacyDeepLink(): DeepLink = when(this) {
        is DeepLink.MenuTab -> storeLegacyDeeplinkMapper.map(this)
        else -> this
    }

    private companion object {
        const val EXTRA_DEEP_LINK = "DEEP_LINK"
        const val EXTRA_NAVIGATION_TAB = "BUNDLE_TAB_ID"
    }
}
