/*
 * Implements the fragment route navigator for ViralLoopSharingPanelRoute by passing the route's
 * entry point, sharing details and discount scheme translation to
 * ViralLoopSharingPanelFragment.show.
 */
package com.zendemex.features.sharingpanel.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.sharingpanel.ui.ViralLoopSharingPanelFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.ViralLoopSharingPanelRoute

class ViralLoopSharingPanelRouteNavigator : FragmentRouteNavigator<ViralLoopSharingPanelRoute> {
    override fun navigate(route: ViralLoopSharingPanelRoute, fragmentManager: FragmentManager) {
        // Only these three values are forwarded, because this show takes no challenge or result
        // callback.
        ViralLoopSharingPanelFragment.show(
            fragmentManager = fragmentManager,
            entryPoint = route.entryPointSource,
            shareDetails = route.viralLoopSharingDetails,
            translation = route.discountSchemeTranslation
        )
    }
}
