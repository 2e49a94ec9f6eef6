/*
 * Decides whether a selected week should redirect to past orders and which swipe directions a week
 * page allows, with both answers gated on the allocation result of the past-deliveries redirect
 * flag. Neither decision reads the providers that bind stores.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.delegate

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesContract
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesState
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.MyDeliveriesAssociate
import com.zendemex.features.legacy.view.SwipeDirection
import com.zendemex.food.pastdeliveries.api.RedirectToPastDeliveriesFlagState
import javax.inject.Inject

internal class PastOrdersDelegate @Inject constructor(
    redirectToPastDeliveriesFlagState: RedirectToPastDeliveriesFlagState
) : MyDeliveriesAssociate {
    private lateinit var viewProvider: () -> MyDeliveriesContract.View
    private lateinit var stateProvider: () -> MyDeliveriesState

    /**
     * Evaluated at most once, on first use, so later changes to the flag are not seen by this
     * instance.
     */
    private val isUserAllocated by lazy { redirectToPastDeliveriesFlagState.isAllocated() }

    override fun bind(
        viewProvider: () -> MyDeliveriesContract.View,
        stateProvider: () -> MyDeliveriesState
    ) {
        this.viewProvider = viewProvider
        this.stateProvider = stateProvider
    }

    /**
     * Example: an allocated user selecting week id "-1" gives true; a user who is not allocated
     * gets false for any id.
     */
    fun shouldNavigateToPastOrders(selectedWeekId: String): Boolean =
        isUserAllocated && selectedWeekId == PAST_ORDERS_WEEK_VIEW_ID

    fun getSwipeDirection(position: Int): SwipeDirection {
        // Scenarios:
        // - Allocated user AND position == 1: RIGHT
        // - Everything else: BOTH (normal bidirectional navigation)
        return when {
            // Only position 1 is limited to RIGHT, and only for allocated users; positions 0 or 2
            // fall through to BOTH.
            isUserAllocated && position == 1 -> SwipeDirection.RIGHT
            else -> SwipeDirection.BOTH
        }
    }

    private companion object {
        private const val PAST_ORDERS_WEEK_VIEW_ID = "-1"
    }
}
