/*
 * Stores the view and state providers handed over through bind and does nothing else with them;
 * both are lateinit, so anything that later reads them needs bind to have run first.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.delegate

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesContract
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesState
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.MyDeliveriesAssociate
import javax.inject.Inject

class EditableWeekDelegate @Inject constructor() : MyDeliveriesAssociate {
    private lateinit var viewProvider: () -> MyDeliveriesContract.View
    private lateinit var stateProvider: () -> MyDeliveriesState

    /**
     * A second call replaces the providers from the first, so the latest bind wins.
     */
    override fun bind(
        viewProvider: () -> MyDeliveriesContract.View,
        stateProvider: () -> MyDeliveriesState
    ) {
        this.viewProvider = viewProvider
        this.stateProvider = stateProvider
    }
}
