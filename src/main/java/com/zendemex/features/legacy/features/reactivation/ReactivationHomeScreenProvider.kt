/*
 * Picks the fragment for the reactivation home entry point. It returns HomeScreen when the React
 * active journey check is on and the brand type is RTE, and ReactivationHomeScreen otherwise.
 */
package com.zendemex.features.legacy.features.reactivation

import androidx.fragment.app.Fragment
import com.zendemex.buildconfig.BrandInfo
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.navigation.FragmentProvider
import com.zendemex.route.screen.HomeScreen
import com.zendemex.route.screen.ReactivationHomeScreen

class ReactivationHomeScreenProvider(
    private val fragmentProvider: FragmentProvider,
    buildConfigProvider: BuildConfigProvider,
    isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled
) {
    /**
     * Computed once at construction, so provide never sees later changes to the flag or the brand.
     */
    private val isEnabled = isReactActiveJourneyEnabled() && buildConfigProvider.brandInfo.type == BrandInfo.Type.RTE

    fun provide(): Fragment =
        fragmentProvider.getFragment(if (isEnabled) HomeScreen else ReactivationHomeScreen)
}
