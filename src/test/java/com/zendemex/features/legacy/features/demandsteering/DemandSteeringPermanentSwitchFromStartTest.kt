package com.zendemex.features.legacy.features.demandsteering

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.zendemex.features.legacy.features.demandsteering.ui.DemandSteeringBottomSheetDialogFragment
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/**
 * Demand steering's permanent switch, signed in against the backend stand-in: for the first week still open for
 * changes (skipped here), the day picked is offered for all upcoming deliveries too; choosing that unskips the week
 * and moves it and every later open week to that day in the stand-in (BulkRescheduleDeliveryAction), all but the
 * blocked one, which can't be changed.
 */
@RunWith(RobolectricTestRunner::class)
class DemandSteeringPermanentSwitchFromStartTest {

    companion object {
        private const val SUBSCRIPTION = "5001"
        private const val DELIVERIES = "PATCH /api/customers/me/subscriptions/$SUBSCRIPTION/deliveries/"
        private lateinit var backend: BackendServer
        /** The seeded weeks whose cut-off (six days before delivery) is today or later, in date order. */
        private lateinit var openWeeks: List<String>
        private lateinit var blockedWeeks: List<String>

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start { seed ->
                val weeks = seed.getAsJsonObject("deliveries").getAsJsonObject("subscriptions")
                    .getAsJsonObject(SUBSCRIPTION).getAsJsonArray("weeks").map { it as JsonObject }
                // The seed's own dates and ids: the stand-in moves them by whole weeks to now (SeedDates)
                val open = weeks.filter { !LocalDate.parse(SeedDates.date(it.get("date").asString)).minusDays(6).isBefore(LocalDate.now()) }
                openWeeks = open.map { SeedDates.week(it.get("id").asString) }
                blockedWeeks = open.filter { it.get("isBlocked")?.asBoolean == true }.map { SeedDates.week(it.get("id").asString) }
                open[0].addProperty("status", "PAUSED")
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `keeping the new day for all upcoming deliveries moves every open week but a blocked one to it`() {
        val week = openWeeks[0]
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = AppDriver.follow(ShopActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        DemandSteeringBottomSheetDialogFragment.show(host.supportFragmentManager, SUBSCRIPTION, week)
        assertTrue(AppDriver.waitFor { host.supportFragmentManager.fragments.any { it is DemandSteeringBottomSheetDialogFragment } })
        val root = requireNotNull((host.supportFragmentManager.fragments.last() as DialogFragment).dialog?.window?.decorView)
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "This day is very busy" in AppDriver.texts(root) })
        assertTrue(AppDriver.clickText(root, "Pick another day"))
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { dayButton(root, "THU") != null })
        dayButton(root, "THU")!!.performClick()
        AppDriver.idle()
        val before = backend.requests().size
        assertTrue(AppDriver.clickText(root, "Next")) // the first open week: the permanent switch comes next

        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Keep the new day?" in AppDriver.texts(root) })
        assertTrue(AppDriver.tap(host, "for_all_deliveries_tag", root))
        assertTrue(AppDriver.tap(host, "cta_button_tag", root))
        val done = AppDriver.waitFor { AppDriver.texts(root).any { it.endsWith(", and so do your upcoming deliveries.") } }
        assertTrue(AppDriver.texts(root).toString() + " " + ShadowToast.getTextOfLatestToast() + " " + backend.requests().drop(before), done)
        val changes = backend.requests().drop(before).filter { it.startsWith(DELIVERIES) }
        assertTrue(changes.toString(), changes.any { it.startsWith("$DELIVERIES$week/status ") })
        val moved = openWeeks.filter { open -> changes.any { it.startsWith("$DELIVERIES$open/delivery-option ") } }
        assertTrue(changes.toString(), blockedWeeks.isNotEmpty() && moved == openWeeks - blockedWeeks.toSet())
    }

    /** The day button of the sheet's day list whose text starts with [weekday]. */
    private fun dayButton(view: View, weekday: String): View? = when {
        view is TextView && view.text.startsWith(weekday) && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { dayButton(view.getChildAt(it), weekday) }
        else -> null
    }
}
