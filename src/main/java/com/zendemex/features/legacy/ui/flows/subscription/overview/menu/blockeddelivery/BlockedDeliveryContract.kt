package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.blockeddelivery

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.blockeddelivery.model.BlockedDeliveryUiModel
import com.zendemex.legacy.mvp.MvpView

/**
 * The page of a week whose delivery is blocked: why, and a link to learn more.
 */
interface BlockedDeliveryContract {
    interface View : MvpView {
        fun renderModel(model: BlockedDeliveryUiModel)
        fun openWebView(url: String, title: String)
    }
}
