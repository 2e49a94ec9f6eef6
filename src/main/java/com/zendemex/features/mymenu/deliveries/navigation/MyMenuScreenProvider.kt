/*
 * Maps a MyMenuScreen to a new MyMenuFragment, ignoring the screen's contents, for the
 * fragment-based navigation layer.
 */
package com.zendemex.features.mymenu.deliveries.navigation

import com.zendemex.features.mymenu.deliveries.ui.MyMenuFragment
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.MyMenuScreen

class MyMenuScreenProvider : FragmentScreenProvider<MyMenuScreen> {
    override fun provide(screen: MyMenuScreen): MyMenuFragment {
        return MyMenuFragment.newInstance()
    }
}
