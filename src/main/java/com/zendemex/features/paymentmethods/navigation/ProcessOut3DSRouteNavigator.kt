/*
 * Opens the 3-D Secure page of a ProcessOut3DSRoute as ProcessOut3DSWebViewFragment and passes it
 * the route's url and result callback. If the context isn't an AppCompatActivity, the error is
 * logged and nothing opens.
 */
package com.zendemex.features.paymentmethods.navigation

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.processout.ui.ProcessOut3DSWebViewFragment
import com.zendemex.route.ProcessOut3DSRoute
import timber.log.Timber

/** Shows ProcessOut's 3-D Secure page in a sheet over the activity on screen. */
class ProcessOut3DSRouteNavigator : ContextRouteNavigator<ProcessOut3DSRoute> {
    override fun navigate(route: ProcessOut3DSRoute, context: Context) {
        val activity = context as? AppCompatActivity
            ?: return Timber.e("ProcessOut3DSRoute needs an AppCompatActivity, found $context")
        ProcessOut3DSWebViewFragment.show(route.url, route.onResult, activity)
    }
}
