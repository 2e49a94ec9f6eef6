/*
 * Each test signs in through the app and taps the rate tab in the bottom navigation. It then waits
 * for the dialog fragment the main activity shows and drives it by clicking visible texts. The
 * sheet helper polls the main activity's fragment manager until a dialog of the requested type is
 * showing. The shows helper polls a view tree until all the given texts are present. Both helpers
 * must be called after the action that opens or changes the screen. The first test ends at the
 * intent the report button starts, checked by component and extra rather than by opening it.
 */
package com.zendemex.features.deliverycheckin

import android.view.View
import androidx.fragment.app.DialogFragment
import com.zendemex.core.bottomnavigation.view.MainBottomNavigationTestTags
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.PositiveReinforcementFragment
import com.zendemex.features.deliverycheckin.ui.view.DeliveryCheckInDialogFragment
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.features.seamlessSelfReporting.ui.SeamlessSelfReportingActivity
import com.zendemex.navigation.NavigationItem
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The delivery check-in from the app's start, signed in as Anna against the backend stand-in: her rate tab (past
 * deliveries) opens the check-in of her latest delivered week by itself (through `DeliveryCheckInRoute`); a problem
 * with the ingredients leads to their report, which opens self reporting on that week. With the final version
 * (`deliveryCheckInFinal`, on in this seed), a delivery that went well asks what went well.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryCheckInFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // This seed switch turns on the final check-in version, which the what-went-well test
            // depends on.
            backend = TestBackend.startWith("deliveryCheckInFinal")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /**
     * Restarts the app process after each test, so the next sign-in begins from fresh startup
     * state.
     */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `the rate tab opens the latest week's check-in, and an ingredients problem is reported through self reporting`() {
        val main = openRateTab()
        // The dialog draws in its own window, not the activity's, so its texts are read from that
        // window's decor view.
        val root = sheet<DeliveryCheckInDialogFragment>(main).requireDialog().window!!.decorView
        shows(root, "How was your delivery?", "Everything went well", "There was a problem with the delivery",
            "There was a problem with the ingredients", "Something else")
        AppDriver.assertNoTextKeys(root)
        AppDriver.clickNode(root, AppDriver.showsText("There was a problem with the ingredients"))
        shows(root, "Sorry about your ingredients", "Report ingredients", "Maybe later")
        AppDriver.clickNode(root, AppDriver.showsText("Report ingredients"))

        // The intent the report button started. Its component and week extra are checked without
        // following it.
        val opened = AppDriver.awaitStarted()!!
        assertEquals(SeamlessSelfReportingActivity::class.java.name, opened.component?.className)
        // The week passed to self reporting must be the seed week as SeedDates maps it.
        assertEquals(SeedDates.week("2026-W50"), opened.getStringExtra("KEY_WEEK_ID"))
    }

    @Test
    fun `everything went well asks what went well`() {
        val main = openRateTab()
        val root = sheet<DeliveryCheckInDialogFragment>(main).requireDialog().window!!.decorView
        shows(root, "Everything went well")
        AppDriver.clickNode(root, AppDriver.showsText("Everything went well"))

        // The positive reinforcement screen is a separate dialog fragment, so its window is looked
        // up anew.
        val feedback = sheet<PositiveReinforcementFragment>(main).requireDialog().window!!.decorView
        shows(feedback, "Great to hear!", "What went well?", "On time", "Fresh ingredients", "Send")
        AppDriver.assertNoTextKeys(feedback)
    }

    private fun openRateTab(): MainActivity {
        // The cast holds for this seed's customer, whose sign-in lands on the main screen.
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        val rate = main.presenter.getNavigationItems().first { it.type == NavigationItem.RATE }
        // The tab is found by its navigation type and tapped through the test tag built from its
        // title; tap reports whether it succeeded.
        assertTrue(AppDriver.tap(main, MainBottomNavigationTestTags.tab(rate.bottomNavigationItem.title)))
        return main
    }

    /**
     * Reified so that filterIsInstance can check the runtime type. The lambda reassigns the var on
     * each poll, so once waitFor returns true it holds the showing fragment.
     */
    private inline fun <reified T : DialogFragment> sheet(main: MainActivity): T {
        var sheet: T? = null
        assertTrue(AppDriver.waitFor {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            sheet?.dialog?.isShowing == true
        })
        // This non-null assertion holds only because the assertTrue above passed.
        return sheet!!
    }

    private fun shows(root: View, vararg texts: String) {
        // If the wait times out, the message lists both the expected texts and the texts actually
        // shown.
        val shown = AppDriver.waitFor { AppDriver.texts(root).containsAll(texts.toList()) }
        assertTrue("${texts.toList()} not among ${AppDriver.texts(root)}", shown)
    }
}
