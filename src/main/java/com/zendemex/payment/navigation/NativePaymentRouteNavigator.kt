/*
 * Opens the native payment screen by starting PaymentScreenActivity from the context passed in.
 * The route's own fields are never read.
 */
package com.zendemex.payment.navigation

import android.content.Context
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.payment.ui.PaymentScreenActivity
import com.zendemex.route.NativePaymentRoute

class NativePaymentRouteNavigator : ContextRouteNavigator<NativePaymentRoute> {

    override fun navigate(
        route: NativePaymentRoute,
        context: Context,
    ) {
        context.startActivity(
            PaymentScreenActivity.newIntent(context),
        )
    }
}
