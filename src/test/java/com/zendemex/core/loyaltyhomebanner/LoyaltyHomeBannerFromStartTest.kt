package com.zendemex.core.loyaltyhomebanner

import com.google.gson.JsonPrimitive
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.features.loyaltyprogram.hub.ui.LoyaltyProgramHubFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home tab's loyalty banner for a signed-in member of the program (the stand-in's Anna, 12 boxes received, her
 * hub's celebrations seen up to box 12 here), with its feature `dsat4791_home_loyalty_banner` on (off in the seed):
 * it counts the boxes to her next reward from the stand-in's milestones (the gift at box 15), and its tap opens the
 * program's hub on the loyalty tab.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyHomeBannerFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.startWith("dsat4791_home_loyalty_banner") { seed ->
                seed.getAsJsonObject("loyalty").getAsJsonObject("onboardingFlags").getAsJsonObject("1001")
                    .add("loyaltyProgramLatestProgressCelebrated", JsonPrimitive(12))
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `the banner counts the boxes to the next gift and opens the hub`() {
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        val root = main.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Boxes to your next gift: 3" in AppDriver.texts(root) })

        AppDriver.clickNode(root, AppDriver.showsText("See your progress"))
        AppDriver.settle(main)
        assertTrue(AppDriver.waitFor { AppDriver.started().any { AppDriver.fragments(it).any { f -> f is LoyaltyProgramHubFragment && f.isVisible } } })
    }
}
