/*
 * Builds the app's fragment provider with only the store host screen provider, fed a flag provider
 * backed by a mutable set. It then checks which fragment class comes back for StoreHostScreen as
 * the set changes between calls. The same provider instance is used for all three calls, so the
 * switch back to the native host shows that no earlier answer is kept.
 */
package com.zendemex.storehost

import android.app.Application
import com.zendemex.core.activejourney.react.DefaultIsReactActiveJourneyEnabled
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.navigation.DefaultFragmentProvider
import com.zendemex.route.screen.StoreHostScreen
import com.zendemex.store.react.di.ReactStoreModule
import com.zendemex.store.react.ui.ReactStoreFragment
import com.zendemex.storehost.di.StoreHostModule
import com.zendemex.storehost.ui.StoreHostFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The store tab's screen as the app's fragment provider builds it: the React store (StoreStack) while the
 * React active-journey flag is on, the native store host otherwise; the flag is read at each navigation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreHostChoiceTest {

    /**
     * These are the keys that are currently on. isEnabled answers by set membership, so adding or
     * clearing keys flips flags without rebuilding the provider.
     */
    private val flags = mutableSetOf<String>()
    private val featureFlags = object : FeatureFlagProvider {
        override fun isEnabled(key: String) = key in flags
    }
    private val fragmentProvider = DefaultFragmentProvider(
        setOf(
            StoreHostModule.provideStoreHostScreenProvider(
                DefaultIsReactActiveJourneyEnabled(featureFlags),
                ReactStoreModule.provideReactStoreScreenProvider(),
            ),
        ),
    )

    @Test
    fun `the store tab is the native host unless the React active journey is on`() {
        assertTrue(fragmentProvider.getFragment(StoreHostScreen) is StoreHostFragment)

        // Adding this key is what turns the provider to the React fragment.
        flags += "react_native_active_journey"
        assertTrue(fragmentProvider.getFragment(StoreHostScreen) is ReactStoreFragment)

        flags.clear()
        assertTrue(fragmentProvider.getFragment(StoreHostScreen) is StoreHostFragment)
    }
}
