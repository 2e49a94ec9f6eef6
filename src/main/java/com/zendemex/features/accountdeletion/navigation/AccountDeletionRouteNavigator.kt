/*
 * Opens the account deletion fragment on the fragment manager it is given, passing only the
 * route's customer id; no other route data is forwarded.
 */
package com.zendemex.features.accountdeletion.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.accountdeletion.ui.screen.AccountDeletionFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.AccountDeletionRoute

/**
 * Shows the account deletion sheet of the route's customer.
 */
class AccountDeletionRouteNavigator : FragmentRouteNavigator<AccountDeletionRoute> {
    override fun navigate(route: AccountDeletionRoute, fragmentManager: FragmentManager) {
        AccountDeletionFragment.show(fragmentManager, route.customerId)
    }
}
