/*
 * Robolectric tests start the app from its launcher intent and check where the start ends. With
 * the default seed it reaches onboarding, showing its carousel. When every configuration's
 * features carry an enabled force_update_client entry, it stays on LaunchActivity behind a dialog.
 * Each class starts its own BackendServer in @BeforeClass and stops it in @AfterClass, so all
 * tests of a class share one server, while the @After hook resets the app between tests.
 */
package com.zendemex.features.legacy.ui.flows.launch

import android.app.Dialog
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.zendemex.androidapp.ZendeMexApplication
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** A fresh install starts the Application and LaunchActivity, which routes to onboarding. */
@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Started with no seed changes; the server is kept so stopBackend can stop it after
            // the last test.
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun freshInstallRoutesToOnboarding() {
        val app = RuntimeEnvironment.getApplication()
        // Confirms the environment runs the app's own Application subclass rather than a default
        // one.
        assertTrue(app is ZendeMexApplication)

        // The launcher intent comes from what the manifest declares for the package, and !! fails
        // the test at once if none exists. The activity AppDriver.follow returns is what the
        // assertions treat as the screen shown.
        val shown = AppDriver.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        assertEquals(OnboardingActivity::class.java, shown.javaClass)
        assertTrue(AppDriver.fragments(shown).any { it is OnboardingFlowFragment })
        // the carousel shows its first page; swiping on, the indicator follows
        val pager = AppDriver.find(shown.window.decorView, ViewPager2::class.java)!!
        // A height above zero shows the pager was laid out, not only created, and the text check
        // expects the copy of page 0.
        assertTrue(pager.height > 0 && "Fresh ingredients," in AppDriver.texts(pager))
        // Moving to index 1 selects the second page; idle lets pending UI work run before the tab
        // indicator is read.
        pager.currentItem = 1
        AppDriver.idle()
        // Expects 1 because the TabLayout indicator must follow the pager's page index.
        assertEquals(1, AppDriver.find(shown.window.decorView, TabLayout::class.java)!!.selectedTabPosition)
    }
}

/** An app configuration from the backend that forces an update stops the start at the force-update dialog. */
@RunWith(RobolectricTestRunner::class)
class LaunchForceUpdateTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The seed lambda edits the JSON before the server serves it. For every entry under
            // configurations, it adds features.force_update_client with enabled set to true.
            backend = TestBackend.start { seed ->
                seed.getAsJsonObject("configurations").entrySet().forEach { (_, config) ->
                    config.asJsonObject.getAsJsonObject("features")
                        .add("force_update_client", JsonObject().apply { addProperty("enabled", true) })
                }
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun forcedUpdateShowsDialog() {
        val app = RuntimeEnvironment.getApplication()

        val shown = AppDriver.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        // The start must stay on LaunchActivity instead of routing on.
        assertEquals(LaunchActivity::class.java, shown.javaClass)
        // getLatestDialog gives the last dialog Robolectric saw created; only its showing state
        // and having some text are checked, not its type.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(AppDriver.texts(dialog.window!!.decorView).isNotEmpty())
    }
}
