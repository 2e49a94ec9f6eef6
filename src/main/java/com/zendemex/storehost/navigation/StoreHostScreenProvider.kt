/*
 * Chooses which fragment backs the store host screen. It returns the React store screen when the
 * React active journey flag is on, and otherwise the native StoreHostFragment.
 */
package com.zendemex.storehost.navigation

import androidx.fragment.app.Fragment
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.food.store.api.navigation.ReactStoreScreenProvider
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.StoreHostScreen
import com.zendemex.storehost.ui.StoreHostFragment

class StoreHostScreenProvider(
    private val isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
    private val reactStoreProvider: ReactStoreScreenProvider,
) : FragmentScreenProvider<StoreHostScreen> {
    override fun provide(screen: StoreHostScreen): Fragment {
        // The flag is read on each provide call, and the screen argument plays no part in the
        // choice.
        return if (isReactActiveJourneyEnabled()) {
            reactStoreProvider.provide()
        } else {
            StoreHostFragment.newInstance()
        }
    }
}
