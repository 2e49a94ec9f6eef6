/*
 * Checks what a non-member sees when the program's enrollments are closed. The backend's seed is
 * edited once for the class: the member enrollments are emptied and the first program is marked
 * closed. One test opens the main shell's loyalty tab and expects the closed text. The other
 * follows a view intent for the loyalty link and expects the closed screen, a fetch of the current
 * program, and a close button that finishes the screen. After each test AppDriver starts a fresh
 * process, so the second test signs in from scratch.
 */
package com.zendemex.features.loyaltyprogram.enrollmentsclosed

import android.content.Intent
import android.net.Uri
import com.google.gson.JsonArray
import com.zendemex.core.bottomnavigation.view.MainBottomNavigationTestTags
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.features.loyaltyprogram.enrollmentsclosed.ui.LoyaltyProgramEnrollmentsClosedActivity
import com.zendemex.navigation.NavigationItem
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Anna, not a member (her enrollment taken out of the seed), in a country whose program has closed its enrollments
 * in the stand-in: the app's loyalty link from the start opens the enrollments-closed screen, and its button closes it;
 * the shell's loyalty tab tells the same.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyProgramEnrollmentsClosedFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Both edits run on the seed before the backend serves anything.
            backend = TestBackend.start {
                val loyalty = it.getAsJsonObject("loyalty")
                loyalty.add("enrollments", JsonArray())
                // Index 0 throws if the seed has no programs; only the first program is marked
                // closed.
                loyalty.getAsJsonArray("programs")[0].asJsonObject.addProperty("enrollmentsOpen", false)
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun theLoyaltyTabTellsThatTheProgramIsFull() {
        // The cast throws ClassCastException if sign-in lands on a screen other than MainActivity.
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        // The navigation items can arrive after sign-in, so the loyalty tab's presence is polled
        // before it is looked up.
        assertTrue(AppDriver.waitFor { main.presenter.getNavigationItems().any { it.type == NavigationItem.LOYALTY_PROGRAM } })
        val tab = main.presenter.getNavigationItems().first { it.type == NavigationItem.LOYALTY_PROGRAM }
        // The tab's test tag is built from its bottom navigation title, so the tap fails if that
        // title changes.
        assertTrue(AppDriver.tap(main, MainBottomNavigationTestTags.tab(tab.bottomNavigationItem.title)))
        assertTrue(AppDriver.waitFor { "ZendeMex Plus is full for now" in AppDriver.texts(main.window.decorView) })
    }

    @Test
    fun theLoyaltyLinkOpensTheEnrollmentsClosedScreenWhichCloses() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        // A view intent for the link, followed as an external start would deliver it.
        AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://loyalty-challenge")))
        assertTrue(AppDriver.waitFor { AppDriver.started().any { it is LoyaltyProgramEnrollmentsClosedActivity } })
        val closed = AppDriver.started().filterIsInstance<LoyaltyProgramEnrollmentsClosedActivity>().last()
        // Checked after the screen has appeared, so the program fetch has already been logged.
        assertTrue(backend.requests().any { it.startsWith("GET /api/loyalty/programs/current") })

        assertTrue(AppDriver.waitFor { "ZendeMex Plus is full for now" in AppDriver.texts(closed.window.decorView) })
        // tap returns false if no node carries the close tag, which fails the assertion before the
        // finish is awaited.
        assertTrue(AppDriver.tap(closed, LoyaltyProgramEnrollmentsClosedActivity.TAG_CLOSE))
        assertTrue(AppDriver.waitFor { closed.isFinishing })
    }
}
