/*
 * Declares the navigation entry used by the deliveries screen. Params names the target week and
 * subscription. Category defaults to an empty string, which leads to the store screen, and
 * subcategory defaults to null.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.MyDeliveriesAssociate
import com.zendemex.subscription.api.model.Subscription

interface EditableWeekNavigator : MyDeliveriesAssociate {
    fun navigate(param: Params)

    data class Params(
        val weekId: String,
        private val subscription: Subscription? = null,
        private val collectionHandle: String = "",
        val subscriptionId: String,
        val category: String = "",
        val subcategory: String? = null
    )
}
