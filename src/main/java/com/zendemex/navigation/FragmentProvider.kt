package com.zendemex.navigation

import androidx.fragment.app.Fragment

/**
 * Gives the fragment of a [Screen], built by the
 * [com.zendemex.navigation.provider.FragmentScreenProvider] registered for the screen's type.
 */
interface FragmentProvider {
    fun getFragment(screen: Screen): Fragment
}
