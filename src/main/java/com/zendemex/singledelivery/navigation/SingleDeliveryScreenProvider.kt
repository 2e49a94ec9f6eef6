/*
 * Turns a SingleDeliveryScreen route into a new SingleDeliveryFragment, passing the screen's week
 * id and optional deeplink action through.
 */
package com.zendemex.singledelivery.navigation

import androidx.fragment.app.Fragment
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.SingleDeliveryScreen
import com.zendemex.singledelivery.ui.SingleDeliveryFragment

class SingleDeliveryScreenProvider : FragmentScreenProvider<SingleDeliveryScreen> {
    override fun provide(screen: SingleDeliveryScreen): Fragment {
        return SingleDeliveryFragment.newInstance(screen.weekId, screen.deeplinkAction)
    }
}
