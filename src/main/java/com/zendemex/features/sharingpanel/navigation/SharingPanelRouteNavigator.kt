/*
 * Implements the fragment route navigator for SharingPanelRoute by handing each route field to
 * SharingPanelFragment.show, which builds and displays the panel.
 */
package com.zendemex.features.sharingpanel.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.sharingpanel.ui.SharingPanelFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.SharingPanelRoute

class SharingPanelRouteNavigator : FragmentRouteNavigator<SharingPanelRoute> {
    override fun navigate(route: SharingPanelRoute, fragmentManager: FragmentManager) {
        // The route's sharingChallenge is passed as challenge, and its onResult callback is
        // forwarded unchanged.
        SharingPanelFragment.show(
            fragmentManager = fragmentManager,
            entryPoint = route.entryPoint,
            shareDetails = route.shareDetails,
            translation = route.translation,
            challenge = route.sharingChallenge,
            onResult = route.onResult
        )
    }
}
