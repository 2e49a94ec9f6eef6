package com.zendemex.features.deliverycheckin

import android.view.View
import com.zendemex.core.bottomnavigation.view.MainBottomNavigationTestTags
import com.zendemex.features.deliverycheckin.ui.view.DeliveryCheckInDialogFragment
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.features.seamlessSelfReporting.ui.SeamlessSelfReportingActivity
import com.zendemex.navigation.NavigationItem
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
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
 * with the ingredients leads to their report, which opens self reporting on that week.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryCheckInFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.freshProcess()
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `the rate tab opens the latest week's check-in, and an ingredients problem is reported through self reporting`() {
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        val rate = main.presenter.getNavigationItems().first { it.type == NavigationItem.RATE }
        assertTrue(AppDriver.tap(main, MainBottomNavigationTestTags.tab(rate.bottomNavigationItem.title)))

        val sheet = sheet(main)
        val root = sheet.requireDialog().window!!.decorView
        shows(root, "How was your delivery?", "Everything went well", "There was a problem with the delivery",
            "There was a problem with the ingredients", "Something else")
        AppDriver.assertNoTextKeys(root)
        AppDriver.clickNode(root, AppDriver.showsText("There was a problem with the ingredients"))
        shows(root, "Sorry about your ingredients", "Report ingredients", "Maybe later")
        AppDriver.clickNode(root, AppDriver.showsText("Report ingredients"))

        val opened = AppDriver.awaitStarted()!!
        assertEquals(SeamlessSelfReportingActivity::class.java.name, opened.component?.className)
        assertEquals(SeedDates.week("2026-W50"), opened.getStringExtra("KEY_WEEK_ID"))
    }

    private fun sheet(main: MainActivity): DeliveryCheckInDialogFragment {
        var sheet: DeliveryCheckInDialogFragment? = null
        assertTrue(AppDriver.waitFor {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<DeliveryCheckInDialogFragment>().firstOrNull()
            sheet?.dialog?.isShowing == true
        })
        return sheet!!
    }

    private fun shows(root: View, vararg texts: String) {
        val shown = AppDriver.waitFor { AppDriver.texts(root).containsAll(texts.toList()) }
        assertTrue("${texts.toList()} not among ${AppDriver.texts(root)}", shown)
    }
}
