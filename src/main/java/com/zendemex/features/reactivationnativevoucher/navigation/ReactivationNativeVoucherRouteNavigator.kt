/*
 * Opens the native voucher sheet for its route.
 */
package com.zendemex.features.reactivationnativevoucher.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.reactivationnativevoucher.ui.ReactivationNativeVoucherFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.ReactivationNativeVoucherRoute

internal class ReactivationNativeVoucherRouteNavigator : FragmentRouteNavigator<ReactivationNativeVoucherRoute> {
    /**
     * Passes the route's entry point and subscription id, in that order, to the fragment's factory
     * together with the caller's fragment manager.
     */
    override fun navigate(route: ReactivationNativeVoucherRoute, fragmentManager: FragmentManager) =
        ReactivationNativeVoucherFragment.startNewInstance(fragmentManager, route.screenEntryPoint, route.subscriptionId)
}
