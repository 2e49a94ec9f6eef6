/*
 * Opens the sold-out confirmation dialog when a SoldOutConfirmationDialogRoute is navigated to,
 * handing the route and the given fragment manager to SoldOutConfirmationDialogFragment.show.
 */
package com.zendemex.features.food.soldoutdialog.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.food.soldoutdialog.ui.view.SoldOutConfirmationDialogFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.SoldOutConfirmationDialogRoute

class SoldOutConfirmationDialogRouteNavigator : FragmentRouteNavigator<SoldOutConfirmationDialogRoute> {
    override fun navigate(route: SoldOutConfirmationDialogRoute, fragmentManager: FragmentManager) {
        SoldOutConfirmationDialogFragment.show(fragmentManager, route)
    }
}
