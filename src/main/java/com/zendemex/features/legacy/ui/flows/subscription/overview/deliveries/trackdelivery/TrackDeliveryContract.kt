package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery

import com.zendemex.legacy.mvp.MvpView

/** The sheet of a delivery on its way: its tracking code, and the carrier's tracking page. */
interface TrackDeliveryContract {

    interface View : MvpView {
        fun populateView(trackDeliveryUiModel: TrackDeliveryUiModel)
        fun openWebView(url: String, title: String)
        fun showError(message: String)
        fun close()
    }
}
