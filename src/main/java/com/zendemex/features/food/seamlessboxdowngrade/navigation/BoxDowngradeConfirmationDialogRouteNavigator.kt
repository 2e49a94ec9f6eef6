/*
 * Opens the box-downgrade confirmation dialog for a route by passing the route and the fragment
 * manager to the dialog fragment's show.
 */
package com.zendemex.features.food.seamlessboxdowngrade.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.food.seamlessboxdowngrade.ui.view.BoxDowngradeConfirmationDialogFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.BoxDowngradeConfirmationDialogRoute

class BoxDowngradeConfirmationDialogRouteNavigator : FragmentRouteNavigator<BoxDowngradeConfirmationDialogRoute> {
    override fun navigate(route: BoxDowngradeConfirmationDialogRoute, fragmentManager: FragmentManager) {
        BoxDowngradeConfirmationDialogFragment.show(fragmentManager, route)
    }
}
