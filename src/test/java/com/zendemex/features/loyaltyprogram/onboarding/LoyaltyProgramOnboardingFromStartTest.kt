package com.zendemex.features.loyaltyprogram.onboarding

import android.app.Activity
import com.google.gson.JsonArray
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.features.loyaltyprogram.onboarding.ui.LoyaltyProgramOnboardingActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A customer with a subscription who has not joined the program (the stand-in's Anna, her enrollment taken out of the
 * seed) lands on the home tab: the app brings up the program's onboarding as its reminder, whose first page offers the
 * stand-in's first level; joining enrolls her in the stand-in, the onboarding turns to its second page and closes
 * with an OK.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyProgramOnboardingFromStartTest {

    /** The pages' animations ask for frames without end: frames run only as the clock moves. */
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
            backend = TestBackend.start { it.getAsJsonObject("loyalty").add("enrollments", JsonArray()) }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun theHomeTabBringsUpTheOnboardingAndJoiningEnrollsTheCustomerInTheStandIn() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val main = AppDriver.started().filterIsInstance<MainActivity>().last()
        // On the home tab the app brings the onboarding up by itself, as the weekly reminder
        assertTrue(AppDriver.waitFor { AppDriver.settle(main, 1_000); AppDriver.started().any { it is LoyaltyProgramOnboardingActivity } })
        val onboarding = AppDriver.started().filterIsInstance<LoyaltyProgramOnboardingActivity>().single()
        assertEquals("AUTO", onboarding.intent.getStringExtra("key_loyalty_program_onboarding_open_mode"))
        val root = onboarding.window.decorView

        // The first page offers the stand-in's first level
        assertTrue(AppDriver.waitFor { AppDriver.texts(root).any { "Free shipping on your next box" in it } })
        assertTrue(AppDriver.tap(onboarding, "TAG_LOYALTY_PROGRAM_MANUAL_ONBOARDING_PAGE_1_CTA"))
        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("POST /api/loyalty/enrollments") } })

        assertTrue(AppDriver.waitFor { "You are a member now!" in AppDriver.texts(root) })
        assertTrue(AppDriver.tap(onboarding, "TAG_LOYALTY_PROGRAM_MANUAL_ONBOARDING_PAGE_2_CTA"))
        assertTrue(AppDriver.waitFor { onboarding.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).resultCode)
    }
}
