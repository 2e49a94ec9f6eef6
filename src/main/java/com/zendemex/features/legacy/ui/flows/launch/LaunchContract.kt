package com.zendemex.features.legacy.ui.flows.launch

import com.zendemex.legacy.mvp.MvpView
import com.zendemex.navigation.Route
import com.zendemex.route.MainRoute

/**
 * Contract between [LaunchActivity] and [LaunchPresenter].
 */
interface LaunchContract {

    /**
     * What the launch presenter asks of its screen once launch setup has decided where to go.
     */
    interface View : MvpView {

        /**
         * Shows the blocking force-update dialog.
         */
        fun startForceUpdateFlow()

        /**
         * Opens the route a deep link resolved to.
         */
        fun navigateTo(route: Route)

        fun showOnBoardingScreen()

        fun showMainScreen(defaultTab: MainRoute.NavigationTabId, showFactorForm: Boolean)

        /**
         * Restarts the app, after a failed translation load.
         */
        fun relaunchApp()

        /**
         * Logs the translation SDK's version and log cache.
         */
        fun logApplangaInfo()
    }
}
