/*
 * Maps each PaymentMethodsRoute variant onto the drawer fragment's show call, passing the model,
 * entry point and result callback.
 */
package com.zendemex.features.paymentmethods.navigation

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendemex.features.paymentmethods.ui.PaymentMethodsDrawerFragment
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.PaymentMethodsRoute
import timber.log.Timber

/** Opens the payment methods drawer over the activity on screen; its outcome goes to the route's callback. */
class PaymentMethodsRouteNavigator : ContextRouteNavigator<PaymentMethodsRoute> {

    override fun navigate(route: PaymentMethodsRoute, context: Context) {
        // Any context that is not an AppCompatActivity is logged, and the route is ignored.
        val activity = context as? AppCompatActivity
            ?: return Timber.e("PaymentMethodsRoute needs an AppCompatActivity, found $context")
        // Verification routes carry no reactivation model, so EMPTY is passed in its place; the
        // charge-at-reactivation route passes its own model and onResult.
        when (route) {
            is PaymentMethodsRoute.PaymentVerificationRoute -> PaymentMethodsDrawerFragment.show(
                PaymentMethodsRoute.ChargeAtReactivationRoute.ChargeAtReactivationModel.EMPTY,
                route.entryPoint,
                route.onPaymentVerificationResult,
                activity,
            )
            is PaymentMethodsRoute.ChargeAtReactivationRoute -> PaymentMethodsDrawerFragment.show(
                route.model,
                route.entryPoint,
                route.onResult,
                activity,
            )
        }
    }
}
