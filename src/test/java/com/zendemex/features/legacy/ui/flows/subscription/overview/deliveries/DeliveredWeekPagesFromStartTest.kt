package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.zendemex.calendar.HFCalendar
import com.zendemex.features.food.cookingsteps.ui.RecipeCookingStepsActivity
import com.zendemex.features.legacy.ui.flows.deliveryheader.view.DeliveryHeaderFragment
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.blockeddelivery.BlockedDeliveryFragment
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import java.time.DayOfWeek
import java.time.LocalDate
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The legacy deliveries pager of Anna's subscription, from the app's start: her delivered week of this week (cook it)
 * opens on its cook-it page with the meals she got, whose cook-it action opens the recipe's cooking steps, and her
 * paused and blocked week (2027-W02) on the blocked-delivery page.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveredWeekPagesFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        /** The seed's week that the pager shows first, as this week: 2026-W50 from Friday to Sunday, 2026-W51 before. */
        private lateinit var thisWeek: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            val now = HFCalendar.YearWeek.of(org.threeten.bp.LocalDate.parse(LocalDate.now().toString())).toString()
            backend = TestBackend.start { seed ->
                val anna = seed.getAsJsonObject("deliveries").getAsJsonObject("subscriptions").getAsJsonObject("5001")
                val week = anna.getAsJsonArray("weeks").map { it.asJsonObject }.first { SeedDates.week(it["id"].asString) == now }
                thisWeek = week["id"].asString
                if (week["status"].asString != "DELIVERED") {
                    // From Monday to Thursday her box of this week is still on its way: here it came on Monday, as 2026-W50's did
                    listOf("status", "state").forEach { week.addProperty(it, "DELIVERED") }
                    week.addProperty("subStatus", "COOK_IT")
                    week.addProperty("date", LocalDate.parse(week["date"].asString).with(DayOfWeek.MONDAY).toString())
                }
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** The week page the pager shows: the only one of its pages (not of its headers) that is resumed. */
    private fun shownPage(activity: Activity): Fragment? = AppDriver.fragments(activity as FragmentActivity)
        .filter { it.parentFragment is MyDeliveriesFragment && it !is DeliveryHeaderFragment }
        .firstOrNull { it.lifecycle.currentState == Lifecycle.State.RESUMED }

    private fun week(id: String): Activity = AppDriver.follow(
        SubscriptionActivity.createIntentForSpecificWeek(RuntimeEnvironment.getApplication(), "5001", SeedDates.week(id)),
    )

    @Test
    fun `a delivered week opens on its cook-it page with her meals, a blocked week on the blocked page`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")

        val delivered = week(thisWeek)
        assertTrue(AppDriver.waitFor { shownPage(delivered) is CookItFragment })
        val page = shownPage(delivered)!!.requireView()
        assertTrue(AppDriver.texts(page).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(page) })
        AppDriver.assertNoTextKeys(page)
        // Its times in minutes (the menu's PT35M)
        assertTrue(AppDriver.texts(page).toString(), "35 min" in AppDriver.texts(page))
        // Its meal's cook-it action opens the recipe's cooking steps, as the stand-in's recipes hold them
        AppDriver.clickNode(page, AppDriver.showsText("Cook it"))
        val steps = AppDriver.follow(AppDriver.awaitStarted() ?: error("cook it opened nothing"))
        assertEquals(RecipeCookingStepsActivity::class.java, steps.javaClass)
        assertTrue(AppDriver.texts(steps.window.decorView).toString(), AppDriver.waitFor {
            "Boil the potatoes for 15 minutes, then mash them with butter and garlic." in AppDriver.texts(steps.window.decorView)
        })

        val blocked = week("2027-W02")
        assertTrue(AppDriver.waitFor { shownPage(blocked) is BlockedDeliveryFragment })
        val blockedPage = shownPage(blocked)!!.requireView()
        assertTrue(AppDriver.texts(blockedPage).toString(), "This delivery is on hold" in AppDriver.texts(blockedPage))
    }
}
