/*
 * Opens the age check of a route as a dialog: navigate hands the route and the fragment manager to
 * the dialog fragment's show, which sets the callbacks and adds it.
 */
package com.zendemex.features.food.ageconfirmation.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.food.ageconfirmation.ui.view.AgeVerificationDialogFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.AgeVerificationDialogRoute

class AgeVerificationDialogRouteNavigator : FragmentRouteNavigator<AgeVerificationDialogRoute> {
    override fun navigate(route: AgeVerificationDialogRoute, fragmentManager: FragmentManager) {
        AgeVerificationDialogFragment.show(fragmentManager, route)
    }
}
