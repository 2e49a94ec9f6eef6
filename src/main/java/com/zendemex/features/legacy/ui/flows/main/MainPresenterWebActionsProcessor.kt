package com.zendemex.features.legacy.ui.flows.main

import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.MainRoute
import com.zendemex.web.api.WebActionEmitter
import com.zendemex.web.api.WebViewAction
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import kotlinx.coroutines.rx3.rxCompletable

/**
 * Acts on what the web pages the main screen opens (under [REQUEST_KEY]) ask of the app: a changed
 * subscription reloads the tabs, a redirection to the deliveries or the profile selects that tab.
 * Runs until the main screen's presenter stops it.
 */
class MainPresenterWebActionsProcessor @Inject constructor(
    private val webActionEmitter: WebActionEmitter,
) {
    fun processWebActions(routeCoordinator: RouteCoordinator): Completable = rxCompletable {
        webActionEmitter.actions(REQUEST_KEY).collect { action ->
            toMainRoute(action)?.let(routeCoordinator::navigateTo)
        }
    }

    private fun toMainRoute(action: WebViewAction): MainRoute? = when (action) {
        is WebViewAction.Update -> when (action.entity) {
            WebViewAction.Entity.SUBSCRIPTION, WebViewAction.Entity.DELIVERY ->
                MainRoute(data = mapOf(KEY_CHECK_SUBSCRIPTION_CHANGE to true))
            else -> null
        }
        is WebViewAction.Redirection -> when (action.direction) {
            WebViewAction.Direction.PAUSE_MY_DELIVERIES,
            WebViewAction.Direction.MY_MENU_WITH_UNLOCK_MISSING_WEEK,
            WebViewAction.Direction.REACTIVATION_SUCCESS_MY_MENU,
            -> MainRoute(MainRoute.NavigationTabId.MY_MENU)
            WebViewAction.Direction.REACTIVATION_SUCCESS_SETTINGS -> MainRoute(MainRoute.NavigationTabId.PROFILE)
            else -> null
        }
        else -> null
    }

    companion object {
        /** The request key of the web pages the main screen opens. */
        const val REQUEST_KEY = "main"
        private const val KEY_CHECK_SUBSCRIPTION_CHANGE = "check_subscription_change"
    }
}
