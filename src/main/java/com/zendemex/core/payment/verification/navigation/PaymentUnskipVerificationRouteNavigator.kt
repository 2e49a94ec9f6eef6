/*
 * Maps PaymentUnskipVerificationRoute to launching its activity.
 */
package com.zendemex.core.payment.verification.navigation

import android.content.Context
import com.zendemex.core.payment.verification.PaymentUnskipVerificationActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.PaymentUnskipVerificationRoute

/** Opens the payment verification screen over the activity on screen. */
class PaymentUnskipVerificationRouteNavigator : ContextRouteNavigator<PaymentUnskipVerificationRoute> {

    /**
     * Uses the Context the navigation layer passes. The route carries nothing read here, so every
     * navigation opens the same screen.
     */
    override fun navigate(route: PaymentUnskipVerificationRoute, context: Context) =
        context.startActivity(PaymentUnskipVerificationActivity.newIntent(context))
}
