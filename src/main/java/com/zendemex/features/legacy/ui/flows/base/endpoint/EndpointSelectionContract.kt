package com.zendemex.features.legacy.ui.flows.base.endpoint

import com.zendemex.legacy.mvp.MvpView

/**
 * The endpoint selection dialog as [EndpointSelectionPresenter] drives it.
 */
interface EndpointSelectionContract {

    interface View : MvpView {

        /**
         * Asks for a free-text base URL, prefilled with [currentBaseUrl] (empty while a listed
         * endpoint is in use).
         */
        fun showFreeTextDialog(currentBaseUrl: String)

        /** Restarts the app so that everything is built again for the newly selected endpoint. */
        fun restartApp()

        fun showError(errorMessage: String)
    }
}
