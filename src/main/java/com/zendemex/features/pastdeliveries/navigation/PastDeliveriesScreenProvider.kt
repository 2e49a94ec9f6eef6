package com.zendemex.features.pastdeliveries.navigation

import androidx.fragment.app.Fragment
import com.zendemex.features.pastdeliveries.ui.PastDeliveriesFragment
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.PastDeliveriesScreen

/** The past deliveries list, as a tab of the main screen (no toolbar of its own). */
class PastDeliveriesScreenProvider : FragmentScreenProvider<PastDeliveriesScreen> {
    override fun provide(screen: PastDeliveriesScreen): Fragment = PastDeliveriesFragment.newInstance(showToolbar = false)
}
