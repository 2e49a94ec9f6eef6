/*
 * Lists the screen operations the subscriptions-list presenter drives: rendering the list, empty,
 * offline and blocked-message states and progress, and navigating to deliveries, seasonal
 * descriptions, a week overview, reactivation or a web page.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.mymenu

import com.zendemex.blocked.message.ui.BlockedMessageUiModel
import com.zendemex.legacy.mvp.UIView

interface SubscriptionsListContract {
    interface View : UIView {
        fun setToolbarTitle(toolbarTitle: String)
        fun showSubscriptions(subscriptions: List<SubscriptionUiModel>)
        fun showEmptyState()
        fun openMyDeliveries(subscriptionId: String)
        fun openSeasonalDescription(productFamilyHandle: String)
        fun openSubscriptionOverviewForWeek(subscriptionId: String, week: String)
        /**
         * screenName is supplied by the caller; the presenter passes "Subscriptions List".
         */
        fun openSubscriptionReactivation(subscriptionId: String, screenName: String)
        fun showProgress(show: Boolean)
        fun openWebView(url: String, title: String)
        fun renderBlockedMessage(blockedMessageUiModel: BlockedMessageUiModel)
        fun showNoInternetConnectionPlaceholder()
    }
}
