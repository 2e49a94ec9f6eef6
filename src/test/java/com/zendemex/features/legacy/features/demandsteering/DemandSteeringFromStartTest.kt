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
import java.time.LocalDate

/**
 * Demand steering, signed in against the backend stand-in: the sheet the deliveries screen shows when a skipped week
 * is unskipped on a busy day (opened here over the shop, as MyDeliveriesFragment opens it) warns, offers the week's
 * other days, and picking Thursday unskips the week (a skipped one that is not the first still open for changes, so
 * no permanent switch is asked) and moves it there in the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DemandSteeringFromStartTest {

    companion object {
        private const val SUBSCRIPTION = "5001"
        private const val DELIVERIES = "PATCH /api/customers/me/subscriptions/$SUBSCRIPTION/deliveries/"
        private lateinit var backend: BackendServer
        /** The seeded weeks whose cut-off (six days before delivery) is today or later, in date order. */
        private lateinit var openWeeks: List<String>

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start { seed ->
                val weeks = seed.getAsJsonObject("deliveries").getAsJsonObject("subscriptions")
                    .getAsJsonObject(SUBSCRIPTION).getAsJsonArray("weeks").map { it as JsonObject }
                // The seed's own dates and ids: the stand-in moves them by whole weeks to now (SeedDates)
                val open = weeks.filter { !LocalDate.parse(SeedDates.date(it.get("date").asString)).minusDays(6).isBefore(LocalDate.now()) }
                openWeeks = open.map { SeedDates.week(it.get("id").asString) }
                open[1].addProperty("status", "PAUSED")
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `picking another day unskips the week and moves it to that day`() {
        val week = openWeeks[1]
        val before = backend.requests().size
        val root = openSheet(week)
        pickThursday(root)
        assertTrue(AppDriver.clickText(root, "Confirm new day"))

        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Great, thanks!" in AppDriver.texts(root) })
        val changes = backend.requests().drop(before).filter { it.startsWith(DELIVERIES) }
        assertTrue(changes.toString(), changes.any { it.startsWith("$DELIVERIES$week/status ") })
        assertTrue(changes.toString(), changes.filter { "/delivery-option " in it }.all { it.startsWith("$DELIVERIES$week/") })
        assertTrue(changes.toString(), changes.any { it.startsWith("$DELIVERIES$week/delivery-option ") })
    }

    /** Signs in, shows the sheet for [week] over the shop and goes from its warning to the week's other days. */
    private fun openSheet(week: String): View {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = AppDriver.follow(ShopActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        DemandSteeringBottomSheetDialogFragment.show(host.supportFragmentManager, SUBSCRIPTION, week)
        assertTrue(AppDriver.waitFor { host.supportFragmentManager.fragments.any { it is DemandSteeringBottomSheetDialogFragment } })
        val root = requireNotNull((host.supportFragmentManager.fragments.last() as DialogFragment).dialog?.window?.decorView)
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "This day is very busy" in AppDriver.texts(root) })
        assertTrue(AppDriver.clickText(root, "Pick another day"))
        return root
    }

    private fun pickThursday(root: View) {
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { dayButton(root, "THU") != null })
        dayButton(root, "THU")!!.performClick()
        AppDriver.idle()
    }

    /** The day button of the sheet's day list whose text starts with [weekday]. */
    private fun dayButton(view: View, weekday: String): View? = when {
        view is TextView && view.text.startsWith(weekday) && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { dayButton(view.getChildAt(it), weekday) }
        else -> null
    }
}
