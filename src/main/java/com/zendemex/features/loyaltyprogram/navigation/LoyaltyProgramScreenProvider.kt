/*
 * Supplies the loyalty tab's screen as a new hub fragment on every call. Nothing is read from the
 * screen argument.
 */
package com.zendemex.features.loyaltyprogram.navigation

import androidx.fragment.app.Fragment
import com.zendemex.features.loyaltyprogram.hub.ui.LoyaltyProgramHubFragment
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.LoyaltyProgramScreen

/**
 * The loyalty tab: the program's hub.
 */
class LoyaltyProgramScreenProvider : FragmentScreenProvider<LoyaltyProgramScreen> {
    override fun provide(screen: LoyaltyProgramScreen): Fragment = LoyaltyProgramHubFragment.newInstance()
}
