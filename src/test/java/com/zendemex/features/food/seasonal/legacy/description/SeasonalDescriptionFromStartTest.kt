package com.zendemex.features.food.seasonal.legacy.description

import com.zendemex.core.bottomnavigation.view.MainBottomNavigationTestTags
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.navigation.NavigationItem
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity
import com.zendemex.features.legacy.ui.flows.deliveryheader.view.DeliveryHeaderFragment
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Dana, with two classic boxes and a seasonal one, in a country without home, has the subscriptions list as a tab;
 * her seasonal box's row opens its description, which shows the stand-in's seasonal box of that product family.
 */
@RunWith(RobolectricTestRunner::class)
class SeasonalDescriptionFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The subscriptions list is a tab of the menu navigation, which a country without home has (this
            // ready-to-eat brand's home navigation never shows the list).
            backend = TestBackend.startWith("home", enabled = false)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @After
    fun newProcess() = AppDriver.freshProcess()

    @Test
    fun `a classic box's row opens its weeks`() {
        val main = AppDriver.signIn("dana.weber@example.com", "Meals4Dana!") as MainActivity
        val list = main.presenter.getNavigationItems().first { it.type == NavigationItem.SUBSCRIPTION_LIST }
        assertTrue(AppDriver.tap(main, MainBottomNavigationTestTags.tab(list.bottomNavigationItem.title)))
        val rows = { main.findViewById<RecyclerView>(R.id.recyclerViewSubscriptions) }
        assertTrue(AppDriver.waitFor { (rows()?.childCount ?: 0) == 3 })
        rows().getChildAt(0).performClick()

        val weeks = AppDriver.settle(main)
        assertTrue(weeks.javaClass.name, weeks is SubscriptionActivity)
        // A week page of her deliveries pager (the stand-in held no weeks of this subscription: an error page)
        val page = { AppDriver.fragments(weeks).firstOrNull { it.parentFragment is MyDeliveriesFragment && it !is DeliveryHeaderFragment && it.isResumed } }
        assertTrue(AppDriver.fragments(weeks).toString(), AppDriver.waitFor { page() != null })
        assertTrue(backend.requests().any { it.startsWith("GET /api/customers/me/subscriptions/5004/deliveries") })
        // Her open week holds the chef's choice of the seed, chosen for her
        val shown = { AppDriver.texts(weeks.window.decorView) }
        assertTrue(shown().toString(), AppDriver.waitFor { shown().any { it.startsWith("3 meals chosen for you") } })
    }

    @Test
    fun `the seasonal row of the subscriptions list opens the seasonal box's description`() {
        val main = AppDriver.signIn("dana.weber@example.com", "Meals4Dana!") as MainActivity
        val list = main.presenter.getNavigationItems().first { it.type == NavigationItem.SUBSCRIPTION_LIST }
        assertTrue(AppDriver.tap(main, MainBottomNavigationTestTags.tab(list.bottomNavigationItem.title)))
        val root = main.window.decorView
        assertTrue(AppDriver.waitFor { "Holiday Feast" in AppDriver.texts(root) })
        AppDriver.assertNoTextKeys(root)
        assertTrue(AppDriver.clickText(root, "Holiday Feast"))

        val description = AppDriver.settle(main)
        assertTrue(description.javaClass.name, description is SeasonalDescriptionActivity)
        val shown = description.window.decorView
        assertTrue(AppDriver.waitFor { "Christmas Dinner Box" in AppDriver.texts(shown) })
        val texts = AppDriver.texts(shown)
        assertTrue(
            texts.toString(),
            texts.containsAll(
                listOf(
                    "Holiday Feast Box",
                    "New Year Brunch Box",
                    "Smoked salmon, fresh bagels and a sparkling brunch to start the year.",
                    "Order by ${TestBackend.day("2026-12-20", "MMMM d")}",
                ),
            ),
        )
        assertTrue(backend.requests().any { it.startsWith("GET /api/seasonal-box/boxes/seasonal-holiday-feast") })
    }
}
