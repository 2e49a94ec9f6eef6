package com.zendemex.features.pastdeliveries.navigation

import androidx.fragment.app.Fragment
import com.zendemex.features.pastdeliveries.ui.PastDeliveriesRedirectFragment
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.PastDeliveriesRedirectScreen

/** The past deliveries page of my deliveries, which leads to the past deliveries. */
class PastDeliveriesRedirectScreenProvider : FragmentScreenProvider<PastDeliveriesRedirectScreen> {
    override fun provide(screen: PastDeliveriesRedirectScreen): Fragment = PastDeliveriesRedirectFragment()
}
