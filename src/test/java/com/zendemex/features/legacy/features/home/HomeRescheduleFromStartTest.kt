package com.zendemex.features.legacy.features.home

import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zendemex.calendar.HFCalendar
import com.zendemex.feature.editdelivery.edit.ui.EditDeliveryFragment
import com.zendemex.features.legacy.features.checkin.early.ui.bottomsheet.EarlyCheckInBottomSheetDialogFragment
import com.zendemex.features.legacy.features.home.ui.screen.HomeFragment
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The early check-in's reschedule from the home: Anna's week after this one (the early check-in's week) comes on its
 * Saturday here, so its cut-off is ahead on any day; after she follows the early check-in's "Choose meals now" (this
 * week's page offers it), her card's edit delivery moves it to the Sunday slot, and the home tells by how many days it moved.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRescheduleFromStartTest {

    companion object {
        // Today read through java.time: this runs before the app has loaded ThreeTen's zone data
        private val NEXT = HFCalendar.YearWeek.of(org.threeten.bp.LocalDate.parse(LocalDate.now().toString())).plusWeeks(1)
        private val WEEK = NEXT.toString()
        private val SUNDAY = LocalDate.parse(NEXT.startDate().plusDays(6).toString()).format(DateTimeFormatter.ofPattern("EEEE, d MMMM", Locale.US))
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppDriver.freshProcess()
            backend = TestBackend.start { seed ->
                val anna = seed.getAsJsonObject("deliveries").getAsJsonObject("subscriptions").getAsJsonObject("5001")
                anna.getAsJsonArray("deliveryOptions").add(JsonParser.parseString(
                    """{"handle": "US-SUN-ALLDAY", "deliveryDay": 7, "deliveryFrom": "08:00", "deliveryTo": "20:00", "priceInCents": 0, "utilization": "LOW"}"""
                ))
                val week = anna.getAsJsonArray("weeks").map { it.asJsonObject }.first { SeedDates.week(it["id"].asString) == WEEK }
                listOf("orderId", "trackingCode", "subStatus").forEach { week.remove(it) }
                week.addProperty("status", "RUNNING")
                week.addProperty("state", "RUNNING")
                week.addProperty("date", LocalDate.parse(week["date"].asString).with(DayOfWeek.SATURDAY).toString())
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `the next week moved a day later tells it moved by 1 day`() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val root = main.window.decorView
        assertTrue(AppDriver.waitFor { AppDriver.fragments(main).any { it is HomeFragment && it.isVisible } })
        val deliveries = AppDriver.follow(SubscriptionActivity.createIntentForSpecificWeek(main, "5001", HFCalendar.YearWeek.now().toString()))
        val early = { AppDriver.fragments(deliveries).filterIsInstance<EarlyCheckInBottomSheetDialogFragment>().firstOrNull()?.takeIf { it.dialog?.isShowing == true } }
        assertTrue(AppDriver.waitFor { early() != null })
        AppDriver.clickNode(early()!!.requireDialog().window!!.decorView, AppDriver.showsText("Choose meals now"))
        assertTrue(AppDriver.waitFor { early() == null })
        deliveries.finish()
        // While this week's box is still to come, its card is first: she scrolls down to the next one
        val home = AppDriver.find(root, RecyclerView::class.java)!!
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor {
            AppDriver.nodes(root).any { it.config.getOrNull(SemanticsProperties.TestTag) == "TAG_BUTTON_TEXToutlined$WEEK" }.also { shown -> if (!shown) home.scrollBy(0, 50) }
        })
        assertTrue(AppDriver.texts(root).toString(), AppDriver.tap(main, "TAG_BUTTON_TEXToutlined$WEEK"))
        val sheet = { AppDriver.fragments(main).filterIsInstance<EditDeliveryFragment>().lastOrNull()?.dialog?.window?.decorView }
        assertTrue(AppDriver.waitFor { sheet()?.let { "Change delivery day" in AppDriver.texts(it) } == true })
        AppDriver.clickNode(sheet()!!, AppDriver.showsText("Change delivery day"))
        // Its days: Wednesday (the week's slot, two times), Thursday and Sunday (one time each)
        assertTrue(AppDriver.waitFor { sheet()?.let { "Delivery time" in AppDriver.texts(it) } == true })
        val reschedule = sheet()!!
        AppDriver.clickNode(reschedule) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == "2" }
        assertTrue(AppDriver.waitFor { "Delivery time" !in AppDriver.texts(reschedule) })
        AppDriver.clickNode(reschedule, AppDriver.showsText("Next"))
        assertTrue(AppDriver.waitFor { AppDriver.texts(reschedule).any { it.startsWith(SUNDAY) } })
        AppDriver.clickNode(reschedule, AppDriver.showsText("Confirm"))

        // Counted from the week's delivery day (Saturday), not from its cut-off
        val told = AppDriver.waitFor { "Your delivery is moved by 1 day" in AppDriver.texts(root) }
        assertTrue(AppDriver.texts(root).toString(), told)
    }
}
