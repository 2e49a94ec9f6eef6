package com.zendemex.storefront

import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.route.screen.StoreHostScreen
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The store tab, signed in against the backend stand-in: the native store host finds the customer's first week and
 * shows that week's storefront (StorefrontFragment, through the FragmentScreenProvider of StoreScreen), which loads
 * the week's widgets from the stand-in's storefront document; its toolbar names the week by its delivery day. The
 * main shell is not in the build yet, so the tab's fragment comes from the app's FragmentProvider into a Hilt activity
 * of the build.
 */
@RunWith(RobolectricTestRunner::class)
class StorefrontFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `the store tab shows the storefront of the first week from the stand-in's document`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, host.fragmentProvider.getFragment(StoreHostScreen))
            .commitNow()

        assertTrue(AppDriver.waitFor { AppDriver.fragments(host).any { it is StorefrontFragment } })
        assertTrue(backend.requests().toString(), AppDriver.waitFor { backend.requests().any { it.startsWith("GET /api/screens/storefront") } })
        // The toolbar names the week by its delivery day in the stand-in's seed
        val root = host.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Shop for Wed, Dec 23" in AppDriver.texts(root) })
    }
}
