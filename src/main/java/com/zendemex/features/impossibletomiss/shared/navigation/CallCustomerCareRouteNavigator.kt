package com.zendemex.features.impossibletomiss.shared.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.CallCustomerCareRoute

/** Opens the dialer with customer care's number filled in; without a dialer nothing opens. */
class CallCustomerCareRouteNavigator : ContextRouteNavigator<CallCustomerCareRoute> {
    override fun navigate(route: CallCustomerCareRoute, context: Context) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${route.phoneNumber}"))
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}
