/*
 * Serves the native home route by returning a new HomeFragment on every call; the screen argument
 * is never read.
 */
package com.zendemex.features.legacy.features.home.ui.navigation

import androidx.fragment.app.Fragment

import com.zendemex.features.legacy.features.home.ui.screen.HomeFragment
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.NativeHomeScreen

internal class NativeHomeScreenProvider : FragmentScreenProvider<NativeHomeScreen> {

    override fun provide(screen: NativeHomeScreen): Fragment {
        return HomeFragment.newInstance()
    }
}
