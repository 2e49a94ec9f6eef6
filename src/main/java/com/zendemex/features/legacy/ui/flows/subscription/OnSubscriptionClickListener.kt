package com.zendemex.features.legacy.ui.flows.subscription

import com.zendemex.features.legacy.ui.flows.main.tabs.mymenu.SubscriptionUiModel

/**
 * Taps on a row of the subscriptions list and on its reactivate link.
 */
interface OnSubscriptionClickListener {
    fun onSubscriptionClick(subscriptionUiModel: SubscriptionUiModel)

    fun onReactivateButtonClick(subscriptionId: String)
}
