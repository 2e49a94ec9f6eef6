package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

/**
 * How the page of a skipped or donated week talks to the deliveries screen around it.
 */
interface NoDeliveryContract {

    interface MyDeliveriesListener {
        /** Shows the first week whose meals can still be chosen. */
        fun onSeeComingWeekClick()

        fun navigateToNextEditableWeek()
    }
}
