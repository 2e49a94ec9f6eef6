/*
 * Drawer queue entry that runs the payment verification check and, on a non-null result, navigates
 * to the payment unskip verification route with its subscription id and workflow.
 */
package com.zendemex.core.shoppingx.postselection.payment

import com.zendemex.core.shoppingx.postselection.DrawerFeatureQueueItem
import com.zendemex.core.shoppingx.postselection.DrawerQueueItemPriority
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.PaymentUnskipVerificationRoute

class PaymentVerificationQueueItem(
    private val paymentVerificationPostSelectionFeature: PaymentVerificationPostSelectionFeature,
    private val routeCoordinator: RouteCoordinator,
) : DrawerFeatureQueueItem {

    override val priority: DrawerQueueItemPriority = DrawerQueueItemPriority.PAYMENT_VERIFICATION

    override suspend fun handleDrawer(weekId: String): Boolean {
        // A null result returns false, so this item shows nothing; true is returned only after
        // navigation was requested.
        val result = paymentVerificationPostSelectionFeature.invoke() ?: return false
        routeCoordinator.navigateTo(
            PaymentUnskipVerificationRoute(
                subscriptionId = result.subscriptionId,
                workflow = result.paymentWorkflow,
            )
        )
        return true
    }
}
