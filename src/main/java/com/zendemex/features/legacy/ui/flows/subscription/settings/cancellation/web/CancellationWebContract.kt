package com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.web

import com.zendemex.legacy.mvp.MvpView
import com.zendemex.navigation.Route
import com.zendemex.route.MainRoute

/**
 * Contract between the cancellation page's screen and its presenter.
 */
interface CancellationWebContract {

    interface View : MvpView {
        fun showProgress(show: Boolean)
        fun loadUrl(url: String, accessToken: String)
        fun runJavaScript(script: String)
        fun showNoInternetState()

        /** Leaves the funnel for [route] (a week to edit, with the reason the customer stayed). */
        fun redirectToNextEditableSingleWeek(route: Route)
        fun redirectToSpecificTab(tabId: MainRoute.NavigationTabId)
        fun redirectToGiftsAndDiscount()
        fun showSubscriptionReactivation()

        /** Leaves the funnel without change. */
        fun exitCancellation()

        /** Leaves the funnel after the plan was changed instead of cancelled. */
        fun exitCancellationWithChanges()

        /** Leaves the funnel after it ended (the subscription cancelled, or the customer left it). */
        fun exitCancellationWithSuccess()
    }
}
