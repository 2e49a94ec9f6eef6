/*
 * Turns an OrderCancellationRoute into a DialogFragment shown through the activity's fragment
 * manager, tagged so that repeated routes are skipped.
 */
package com.zendemex.features.payment.ordercancellations.navigation

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendemex.features.payment.ordercancellations.ui.OrderCancellationFragment
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.OrderCancellationRoute
import timber.log.Timber

/** Shows the order-cancellation notice over the activity on screen (once). */
class OrderCancellationRouteNavigator : ContextRouteNavigator<OrderCancellationRoute> {
    override fun navigate(route: OrderCancellationRoute, context: Context) {
        // For any other context, the route is logged and dropped, and nothing is shown.
        val activity = context as? AppCompatActivity
            ?: return Timber.e("OrderCancellationRoute needs an AppCompatActivity, found $context")
        val fragmentManager = activity.supportFragmentManager
        // The tag check stops a second navigation from stacking another copy while the dialog is
        // still attached.
        if (fragmentManager.findFragmentByTag(OrderCancellationFragment.TAG) == null) {
            OrderCancellationFragment.newInstance().show(fragmentManager, OrderCancellationFragment.TAG)
        }
    }
}
