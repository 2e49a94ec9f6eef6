/*
 * Maps each ChangePaymentMethodRoute to a launch of ChangePaymentMethodActivity. The workflow
 * route starts it with subscription, week and workflow extras and reads no result. The web-view
 * route starts it through the route's result launcher, so the caller gets RESULT_OK with the
 * subscription id or RESULT_CANCELED.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod

import android.content.Context
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.ChangePaymentMethodRoute

class ChangePaymentMethodRouteNavigator : ContextRouteNavigator<ChangePaymentMethodRoute> {

    override fun navigate(route: ChangePaymentMethodRoute, context: Context) {
        when (route) {
            is ChangePaymentMethodRoute.ChangePaymentMethodForWorkflow -> {
                context.startActivity(
                    ChangePaymentMethodActivity.newIntent(
                        context = context,
                        subscriptionId = route.subscriptionId,
                        workflow = route.workflow,
                        hfWeekId = route.hfWeek,
                    ),
                )
            }

            is ChangePaymentMethodRoute.ChangePaymentMethodWebView -> {
                // This intent carries no extras, so the activity passes empty strings for all
                // three workflow values to the presenter.
                val intent = ChangePaymentMethodActivity.newIntent(context)
                route.activityResultLauncher.launch(intent)
            }
        }
    }
}
