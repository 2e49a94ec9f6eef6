package com.zendemex.features.deeplinkhandler.ui

import com.zendemex.legacy.mvp.MvpView
import com.zendemex.navigation.Route

/**
 * What [DeepLinkHandlerPresenter] asks of the deep-link screen once it knows where a link goes.
 */
interface DeepLinkHandlerContract {

    interface View : MvpView {
        /** Opens the main screen with the received link attached (the app could not route it). */
        fun openLaunchScreen()

        /** Opens the main screen with [url] (a resolved redirect) attached. */
        fun openLaunchScreenUsingUrl(url: String)

        /** Opens [route], the link's destination. */
        fun navigateTo(route: Route)

        /** Asks the store for an in-app review. */
        fun showInAppReview()
    }
}
