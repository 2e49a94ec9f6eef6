/*
 * Turns header expand and collapse events into turning week-navigation swiping on or off in the
 * view, logging each event under the presenter's tag. bind must run before either handler, because
 * the view is fetched from the stored provider on every access.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.delegate

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesContract
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesState
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.MyDeliveriesAssociate
import timber.log.Timber
import javax.inject.Inject

class DeliveryHeaderDelegate @Inject constructor() : MyDeliveriesAssociate {
    private lateinit var viewProvider: () -> MyDeliveriesContract.View
    private lateinit var stateProvider: () -> MyDeliveriesState

    /**
     * Calls the provider on each read rather than caching, so the handlers act on whatever view
     * the provider returns now; reading before bind throws because the provider is lateinit.
     */
    private val view get() = viewProvider.invoke()

    override fun bind(
        viewProvider: () -> MyDeliveriesContract.View,
        stateProvider: () -> MyDeliveriesState
    ) {
        this.viewProvider = viewProvider
        this.stateProvider = stateProvider
    }

    fun onHeaderExpanded() {
        Timber.tag("MyDeliveriesPresenter").i("onHeaderExpanded")
        view?.enableWeekNavigationSwiping(true)
    }

    fun onHeaderCollapsed() {
        Timber.tag("MyDeliveriesPresenter").i("onHeaderCollapsed")
        view?.enableWeekNavigationSwiping(false)
    }
}
