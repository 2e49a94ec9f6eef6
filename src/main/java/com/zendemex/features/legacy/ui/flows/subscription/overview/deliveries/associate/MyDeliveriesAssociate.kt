package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesContract
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesState

/**
 * A part of the deliveries presenter's work that reads the screen and its state through the
 * providers [bind] hands it (always the current ones).
 */
interface MyDeliveriesAssociate {
    fun bind(
        viewProvider: () -> MyDeliveriesContract.View,
        stateProvider: () -> MyDeliveriesState,
    )
}
