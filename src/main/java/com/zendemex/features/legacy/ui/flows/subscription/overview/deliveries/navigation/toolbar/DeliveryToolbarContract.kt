package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar

import com.zendemex.legacy.mvp.MvpView

/**
 * The small toolbar of the deliveries screen shown once its header is collapsed: the week's date,
 * its state and its actions.
 */
interface DeliveryToolbarContract {
    interface View : MvpView {
        fun bind(model: DeliveryToolbarUiModel)
    }
}
