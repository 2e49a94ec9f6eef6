package com.zendemex.features.reactivationmymenu.navigation

import com.zendemex.features.reactivationmymenu.ui.view.ReactivationMyMenuFragment
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.ReactivationMyMenuScreen

/** The menu tab of a customer without an active plan: a new [ReactivationMyMenuFragment] each time. */
internal class ReactivationMyMenuScreenProvider : FragmentScreenProvider<ReactivationMyMenuScreen> {
    override fun provide(screen: ReactivationMyMenuScreen): ReactivationMyMenuFragment = ReactivationMyMenuFragment.newInstance()
}
