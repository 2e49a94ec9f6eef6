package com.zendemex.route.deeplink.model

import com.zendemex.navigation.Route
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.model.action.DeepLinkAction

/**
 * A deep link that names its destination on the main screen directly: the [tab] to select and,
 * for [Screen] and [Action], what to open there. Like every [DeepLink] it travels in the main
 * screen's intent, so routes and actions put in it must be serializable.
 */
sealed class DeepLinkTarget : DeepLink() {

    abstract val tab: MainRoute.NavigationTabId

    /** Only selects [tabId]. */
    data class BottomTab(val tabId: MainRoute.NavigationTabId) : DeepLinkTarget() {
        override val tab: MainRoute.NavigationTabId get() = tabId
    }

    /** Selects [currentTabId] and opens [route] over it. */
    data class Screen(
        val route: Route,
        val currentTabId: MainRoute.NavigationTabId,
    ) : DeepLinkTarget() {
        override val tab: MainRoute.NavigationTabId get() = currentTabId
    }

    /** Selects [tabId] and hands [action] to the screen of that tab. */
    data class Action(
        val action: DeepLinkAction,
        val tabId: MainRoute.NavigationTabId,
    ) : DeepLinkTarget() {
        override val tab: MainRoute.NavigationTabId get() = tabId
    }
}
