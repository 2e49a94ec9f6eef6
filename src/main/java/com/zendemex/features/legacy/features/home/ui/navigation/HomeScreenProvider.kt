/*
 * Chooses which home fragment to open: the fragment provider is asked for the React HomeScreen
 * only when both feature flags are on, otherwise for NativeHomeScreen.
 */
package com.zendemex.features.legacy.features.home.ui.navigation

import androidx.fragment.app.Fragment

import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.activejourney.react.IsReactHomeEnabled
import com.zendemex.navigation.FragmentProvider
import com.zendemex.navigation.Screen
import com.zendemex.route.screen.HomeScreen
import com.zendemex.route.screen.NativeHomeScreen

class HomeScreenProvider(
    private val fragmentProvider: FragmentProvider,
    private val isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
    private val isReactHomeEnabled: IsReactHomeEnabled
) {
    fun provide(): Fragment = with(fragmentProvider) {
        // Both flags are read on every call, and && skips the home flag when the active-journey
        // flag is false; e.g. true and false yields NativeHomeScreen.
        val screen: Screen = if (isReactActiveJourneyEnabled() && isReactHomeEnabled()) HomeScreen else NativeHomeScreen
        getFragment(screen)
    }
}
