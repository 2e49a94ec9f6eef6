package com.zendemex.features.legacy.features.hmt

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zendemex.features.account.AccountScreens
import com.zendemex.features.legacy.features.hmt.ui.HmtRescheduleDeliveryFragment
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The HMT reschedule drawer, signed in against the backend stand-in: for the stand-in's holiday week (opened here over
 * the shop, as the delivery header and MyDeliveriesFragment open it) it tells the holiday move, offers the week's other
 * days, and the day picked (the summary reads it) is sent to the stand-in, which keeps it instead of the holiday move,
 * and confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class HmtRescheduleFromStartTest {

    companion object {
        private val WEEK = SeedDates.week("2027-W03")
        private val THURSDAY = TestBackend.day("2027-01-21", "EEEE, MMM d")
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
    fun `another day picked for the holiday week is sent and confirmed`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = AppDriver.follow(ShopActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        HmtRescheduleDeliveryFragment.newInstance(deliveryDateId = WEEK, subscriptionId = "5001").show(host.supportFragmentManager, null)
        assertTrue(AppDriver.waitFor { host.supportFragmentManager.fragments.any { it is HmtRescheduleDeliveryFragment } })
        val root = requireNotNull((host.supportFragmentManager.fragments.last() as DialogFragment).dialog?.window?.decorView)
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Pick another day" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).any { it.startsWith("Your delivery moves because of a holiday") || it == "Holiday delivery change" })
        val notice = AppDriver.texts(root).first { " moves to " in it }
        assertFalse(notice, Regex("(\\p{L}+), \\1").containsMatchIn(notice))

        assertTrue(AppDriver.clickText(root, "Pick another day"))
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { dayButton(root, "THU") != null })
        dayButton(root, "THU")!!.performClick()
        AppDriver.idle()
        // The summary above the days reads the day picked, in the customer's time zone
        assertTrue(AppDriver.texts(root).toString(), AppDriver.texts(root).any { "$THURSDAY, " in it })
        val before = backend.requests().size
        assertTrue(AppDriver.clickText(root, "Confirm"))
        assertTrue(AppDriver.texts(root).toString() + backend.requests().drop(before), AppDriver.waitFor { "Delivery day changed" in AppDriver.texts(root) })
        val changes = backend.requests().drop(before)
        assertTrue(changes.toString(), changes.any { it.startsWith("PATCH /api/customers/me/subscriptions/5001/deliveries/$WEEK/delivery-option ") || it.startsWith("POST /api/customers/me/subscriptions/5001/one-off-changes ") })
        // The stand-in keeps the day picked, not the holidays' move
        val token = AccountScreens.login(backend.baseUrl(), "anna.schmidt@example.com", "Meals4Anna!")
        val week = AccountScreens.call(backend.baseUrl(), "GET", "api/customers/me/subscriptions/5001/deliveries/$WEEK", token).second
        assertTrue(week, week.contains("\"calculatedDeliveryDate\":\"${SeedDates.date("2027-01-21")}T") && week.contains("\"hasHolidayShift\":false"))
    }

    /** The day button of the drawer's day list whose text starts with [weekday]. */
    private fun dayButton(view: View, weekday: String): View? = when {
        view is TextView && view.text.startsWith(weekday) && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { dayButton(view.getChildAt(it), weekday) }
        else -> null
    }
}
