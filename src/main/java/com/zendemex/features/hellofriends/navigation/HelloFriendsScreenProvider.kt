/*
 * Maps the hub's screen route to a new hub fragment.
 */
package com.zendemex.features.hellofriends.navigation

import androidx.fragment.app.Fragment
import com.zendemex.features.hellofriends.ui.HelloFriendsFragment
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.HelloFriendsScreen

/**
 * The referral hub's fragment.
 */
class HelloFriendsScreenProvider : FragmentScreenProvider<HelloFriendsScreen> {
    /**
     * The screen's contents are not read, and every call returns a new fragment.
     */
    override fun provide(screen: HelloFriendsScreen): Fragment = HelloFriendsFragment()
}
