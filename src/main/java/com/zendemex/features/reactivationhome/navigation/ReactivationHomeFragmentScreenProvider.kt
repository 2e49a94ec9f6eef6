package com.zendemex.features.reactivationhome.navigation

import com.zendemex.features.reactivationhome.ui.screen.ReactivationHomeFragment
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.ReactivationHomeScreen

/** The home tab of a customer without an active plan: a new [ReactivationHomeFragment] each time. */
internal class ReactivationHomeFragmentScreenProvider : FragmentScreenProvider<ReactivationHomeScreen> {
    override fun provide(screen: ReactivationHomeScreen): ReactivationHomeFragment = ReactivationHomeFragment.newInstance()
}
