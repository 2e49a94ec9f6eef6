package com.zendemex.core.loyaltyprogramoptindrawer

import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A signed-in customer who is not a member (the stand-in's Ben) gets the opt-in drawer with the program's first
 * level from the stand-in; joining enrolls him in the stand-in and the drawer turns to its welcome panel. The cart
 * and meal selection that open it are not in the build yet, so the drawer opens over a Hilt activity of the build.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyProgramOptInDrawerFromStartTest {

    /** Animations ask for frames without end: frames run only as the clock moves. */
    @Before
    fun framesAsTimeMoves() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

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
    fun joiningFromTheDrawerEnrollsTheCustomerInTheStandIn() {
        AppDriver.signIn("ben.okafor@example.com", "CookWithBen22")
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        var closedAfterOptIn = false
        LoyaltyProgramOptInDrawerFragment.show(host.supportFragmentManager) { closedAfterOptIn = true }
        assertTrue(AppDriver.waitFor { host.supportFragmentManager.fragments.any { it is LoyaltyProgramOptInDrawerFragment } })
        val drawer = host.supportFragmentManager.fragments.filterIsInstance<LoyaltyProgramOptInDrawerFragment>().single()
        val root = drawer.requireDialog().window!!.decorView

        assertTrue(AppDriver.waitFor { "Free shipping on your next box" in AppDriver.texts(root) })
        AppDriver.tap(host, "ZEST_BUTTON", root)

        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("POST /api/loyalty/enrollments") } })
        // The drawer turns to its welcome panel (its state: the panel's animation runs only as frames come)
        assertTrue(AppDriver.waitFor { drawer.storeHolder.store.currentState.uiModel.shouldNavigateToPostOptInDrawer })
        drawer.dismiss()
        assertTrue(AppDriver.waitFor { closedAfterOptIn })
    }
}
