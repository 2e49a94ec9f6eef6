package com.zendemex.features.loyaltyprogram

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.drawer.CelebrationBottomSheetDialogFragment
import com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.fullscreen.MilestoneCelebrationActivity
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.route.screen.LoyaltyProgramScreen
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The loyalty tab's hub for a signed-in member (the stand-in's Anna, 12 boxes received, celebrated up to 9): the
 * level reached since opens the full-screen celebration, then the hub shows the stand-in's levels and boxes and the
 * level's celebration drawer; closing the drawer records the celebration in the stand-in. The main shell is not in
 * the build yet, so the tab's fragment comes from the app's FragmentProvider into a Hilt activity of the build.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyProgramHubFromStartTest {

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
    fun hubCelebratesTheNewLevelShowsTheStandInPathAndRecordsTheCelebration() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, host.fragmentProvider.getFragment(LoyaltyProgramScreen))
            .commitNow()

        // Level 3 (box 12) was reached since the hub last celebrated: the full-screen celebration comes first
        val celebrationIntent = AppDriver.awaitStarted()!!
        assertEquals(MilestoneCelebrationActivity::class.java.name, celebrationIntent.component?.className)
        val celebration = Robolectric.buildActivity(MilestoneCelebrationActivity::class.java, celebrationIntent).setup().get()
        assertTrue(AppDriver.waitFor { "You reached level 3!" in AppDriver.texts(celebration.window.decorView) })
        AppDriver.tap(celebration, MilestoneCelebrationActivity.TAG_CONTINUE)
        assertTrue(celebration.isFinishing)
        shadowOf(host).receiveResult(celebrationIntent, Activity.RESULT_OK, null)

        // The path: the stand-in's levels and boxes, the next box after the 12 received
        val root: View = host.window.decorView
        assertTrue(AppDriver.waitFor { "12 boxes received" in AppDriver.texts(root) })
        val texts = AppDriver.texts(root)
        assertTrue(texts.toString(), listOf("Level 1", "Level 2", "Level 3", "Reached with box 12", "15% off every box", "13").all { it in texts })

        // Then the reached level's drawer; closing it records level 3 as celebrated in the stand-in
        assertTrue(AppDriver.waitFor { host.supportFragmentManager.fragments.any { it is CelebrationBottomSheetDialogFragment } })
        val drawer = host.supportFragmentManager.fragments.filterIsInstance<CelebrationBottomSheetDialogFragment>().single()
        val drawerRoot = (drawer as DialogFragment).requireDialog().window!!.decorView
        assertTrue(AppDriver.waitFor { "You reached a new level!" in AppDriver.texts(drawerRoot) })
        AppDriver.tap(host, "ZEST_CLOSE_BUTTON", drawerRoot)
        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("PUT /api/loyalty/onboarding-flags") } })
    }
}
