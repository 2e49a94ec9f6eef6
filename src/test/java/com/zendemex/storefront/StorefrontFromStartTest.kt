package com.zendemex.storefront

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zendemex.route.WeeklyNavDrawerRoute
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The store tab, signed in against the backend stand-in: the native store host finds the customer's first week and
 * shows that week's storefront (StorefrontFragment, through the FragmentScreenProvider of StoreScreen), which loads
 * the week's widgets from the stand-in's storefront document; its toolbar names the week by its delivery day. The
 * week pill's route opens the week picker (WeeklyNavDrawerFragment) over it with the weeks the stand-in has. The
 * main shell is not in the build yet, so the tab's fragment comes from the app's FragmentProvider into a Hilt activity
 * of the build.
 */
@RunWith(RobolectricTestRunner::class)
class StorefrontFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        /** Anna's subscription in the loyalty challenge "1", which the storefront document's loyalty card names. */
        private val ENROLLMENT = """
            {"5001": [{"enrollmentId": "en-1", "challengeId": "1", "status": "IN_PROGRESS", "startDate": "2026-11-01",
              "endDate": "2027-02-28", "progress": 4, "steps": [
                {"number": 1, "requiredProgress": 6, "reward": {"id": 701, "type": "FREE_DESSERT", "status": "LOCKED"}}]}]}
        """

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // With auto-save on, as the store runs it, a change in the store is saved as it is made.
            backend = TestBackend.startWith("autoSave") { seed ->
                seed.getAsJsonObject("main").add("challengeEnrollments", JsonParser.parseString(ENROLLMENT))
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** Scrolls the storefront's list until [done], one widget at a time. */
    private fun scrollTo(root: android.view.View, upTo: Int = 10, done: () -> Boolean): Boolean {
        val list = AppDriver.nodes(root).first { SemanticsActions.ScrollToIndex in it.config }
        return (0..upTo).any { index ->
            list.config[SemanticsActions.ScrollToIndex].action?.invoke(index)
            AppDriver.waitFor(5_000, done)
        }
    }

    /**
     * Each test's app starts as a new process: its startup initializers run again. The ended app's pending frames run
     * first, while it is still the application: left over, they were laid out in the next test's set-up and failed.
     */
    @After
    fun nextProcess() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppDriver.freshProcess()
    }

    @Test
    fun `the store tab shows the storefront of the first week from the stand-in's document`() {
        val host = StoreDriver.openStorefront().first
        assertTrue(backend.requests().toString(), AppDriver.waitFor { backend.requests().any { it.startsWith("GET /api/screens/storefront") } })
        // The toolbar names the week by its delivery day in the stand-in's seed
        val root = host.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Shop for ${TestBackend.day("2026-12-23", "EEE, MMM d")}" in AppDriver.texts(root) })
    }

    @Test
    fun `the storefront shows the categories carousel of the stand-in's document with the week's categories`() {
        val root = StoreDriver.openStorefront().first.window.decorView
        // The document's required categories carousel, drawn from the stand-in's categories of the week; the selected
        // recipes carousel comes before it, so the storefront's list is scrolled down to it
        val categories = listOf("Dinners", "Market", "Featured")
        assertTrue(AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).toString(), scrollTo(root) { AppDriver.texts(root).containsAll(categories) })
    }

    @Test
    fun `the week pill's route opens the week picker with the customer's weeks, and picking one closes it`() {
        val (host, storefront) = StoreDriver.openStorefront()
        // The week ids as the bar's view model hands them on: an ArrayList (mapped from the deliveries), as the picker reads it
        val weeks = arrayListOf("2026-W52", "2026-W53", "2027-W01").mapTo(ArrayList(), SeedDates::week)
        storefront.routeCoordinator.navigateTo(WeeklyNavDrawerRoute(weeks.first(), weeks, "Storefront"))
        AppDriver.idle()
        // The picker opens on the activity the app has on screen
        fun picker() = (listOf(host) + AppDriver.started()).filterIsInstance<FragmentActivity>()
            .firstNotNullOfOrNull { it.supportFragmentManager.findFragmentByTag("WeeklyNavDrawerFragment") as DialogFragment? }
        assertTrue(AppDriver.waitFor { picker()?.dialog != null })
        val sheet = picker()!!.requireDialog().window!!.decorView
        assertTrue(AppDriver.texts(sheet).toString(), AppDriver.waitFor { AppDriver.texts(sheet).containsAll(listOf("Select a week", "View past deliveries")) })
        // Each week's item is there once its delivery came from the stand-in
        assertTrue(AppDriver.texts(sheet).toString(), AppDriver.waitFor { AppDriver.tap(host, "${weeks[1]} ${weeks[1]}", sheet) })
        assertTrue(AppDriver.waitFor { picker() == null })
    }

    @Test
    fun `the week picker opened on the second week shows that week first`() {
        val (host, storefront) = StoreDriver.openStorefront()
        // All of Anna's open weeks, as the bar's view model hands them on: more than the sheet's row shows at once
        val weeks = arrayListOf("2026-W52", "2026-W53", "2027-W01", "2027-W02", "2027-W03").mapTo(ArrayList(), SeedDates::week)
        storefront.routeCoordinator.navigateTo(WeeklyNavDrawerRoute(weeks[1], weeks, "Storefront"))
        AppDriver.idle()
        fun picker() = (listOf(host) + AppDriver.started()).filterIsInstance<FragmentActivity>()
            .firstNotNullOfOrNull { it.supportFragmentManager.findFragmentByTag("WeeklyNavDrawerFragment") as DialogFragment? }
        assertTrue(AppDriver.waitFor { picker()?.dialog != null })
        val sheet = picker()!!.requireDialog().window!!.decorView
        // The week whose item starts the row as it is scrolled (the row's leading gap is an item of its own)
        fun firstShown(): String? {
            val nodes = AppDriver.nodes(sheet)
            val row = nodes.firstOrNull { SemanticsActions.ScrollToIndex in it.config } ?: return null
            return weeks.mapNotNull { week -> nodes.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "$week $week" }?.let { week to it.boundsInRoot.left } }
                .filter { it.second >= row.boundsInRoot.left - 1 }.minByOrNull { it.second }?.first
        }
        AppDriver.waitFor(10_000) { firstShown() == weeks[1] }
        assertEquals(weeks[1], firstShown())
    }

    @Test
    fun `the store keeps its storefront when its activity is stopped and started again`() {
        val controller = StoreDriver.hostStore()
        val host = controller.get()
        fun storefronts() = AppDriver.fragments(host).filterIsInstance<StorefrontFragment>()
        assertTrue(AppDriver.texts(host.window.decorView).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(host.window.decorView) })
        val shown = storefronts().single()
        controller.pause().stop()
        AppDriver.idle()
        controller.restart().resume()
        // The store host collects its screen again on the start: the same storefront stays, with its state
        AppDriver.waitFor(5_000) { storefronts() != listOf(shown) }
        assertEquals(listOf(shown), storefronts())
    }

    @Test
    fun `the storefront shows the week's selected meals from the stand-in`() {
        val root = StoreDriver.openStorefront().first.window.decorView
        // The selected recipes carousel of the stand-in's document: Anna's seeded meals of the week, meals first
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { AppDriver.texts(root).containsAll(listOf("Creamy Tuscan Chicken", "Crispy Halloumi Tacos")) })
    }

    @Test
    fun `the storefront's item lists show the week's other meals and add-ons and the market's subcategories`() {
        val root = StoreDriver.openStorefront().first.window.decorView
        assertTrue(AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(root) })
        // The meals list: the week's meals not in Anna's box, under the category's benefit banner (her box discount
        // applies to the meals' promise type); the market's pills; the add-ons list without her add-ons
        for (shown in listOf(
            listOf("More meals this week", "20% off", "Honey Soy Salmon"),
            listOf("Shop the market", "Desserts", "Drinks"),
            listOf("Add extras to your box", "Lemon Cheesecake"),
        )) assertTrue(AppDriver.texts(root).toString(), scrollTo(root) { AppDriver.texts(root).containsAll(shown) })
    }

    @Test
    fun `the storefront's vertical list shows the main category's meals under its subcategory tabs`() {
        val root = StoreDriver.openStorefront().first.window.decorView
        assertTrue(AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(root) })
        // The document's vertical list: the week's main category (Dinners) with its subcategories as tabs, then its
        // meals, those in Anna's box too
        assertTrue(AppDriver.texts(root).toString(), scrollTo(root) {
            AppDriver.texts(root).containsAll(listOf("Veggie", "Quick & easy", "Premium", "Creamy Tuscan Chicken"))
        })
    }

    @Test
    fun `the storefront's loyalty card shows the reward add-on of Anna's challenge`() {
        val root = StoreDriver.openStorefront().first.window.decorView
        assertTrue(AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(root) })
        // The document's loyalty card names challenge 1 and the croissants: Anna is enrolled in it, so it shows them
        assertTrue(AppDriver.texts(root).toString(), scrollTo(root, upTo = 30) {
            AppDriver.texts(root).containsAll(listOf("Your challenge reward", "Bakery Croissants"))
        })
    }

    @Test
    fun `adding an add-on from the store's list saves it in the stand-in`() {
        val root = StoreDriver.openStorefront().first.window.decorView
        assertTrue(AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).toString(), scrollTo(root) { "Lemon Cheesecake" in AppDriver.texts(root) })
        // The add button of the cheesecake's card in the add-ons list (her box's meals are full; add-ons have room)
        val card = AppDriver.nodes(root).first { node ->
            node.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("RECIPE_CARD_") == true &&
                AppDriver.nodes(root).any { AppDriver.showsText("Lemon Cheesecake")(it) && generateSequence(it, SemanticsNode::parent).any { p -> p.id == node.id } }
        }
        AppDriver.clickNode(root) { n ->
            n.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("TAG_ADD_MEAL_FOOTER_BUTTON") == true &&
                generateSequence(n, SemanticsNode::parent).any { it.id == card.id }
        }
        val week = SeedDates.week("2026-W52")
        assertTrue(backend.requests().toString(), AppDriver.waitFor { backend.requests().any { it.startsWith("PUT /api/menus/$week/selection") } })
        assertEquals(1L, StoreDriver.heldAddons(backend, week)["Lemon Cheesecake"])
    }

    @Test
    fun `the storefront's benefit banner shows the week's benefits and opens the benefits drawer`() {
        val host = StoreDriver.openStorefront().first
        val root = host.window.decorView
        // Anna's week has benefits in the stand-in's wallet (and she is a loyalty alpha user)
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Your benefits" in AppDriver.texts(root) })
        AppDriver.clickNode(root, AppDriver.showsText("Your benefits"))
        fun drawerTexts() = (listOf(host) + AppDriver.started()).flatMap { AppDriver.fragments(it) }.filterIsInstance<DialogFragment>()
            .flatMap { d -> d.dialog?.window?.decorView?.let(AppDriver::texts).orEmpty() }
        assertTrue(drawerTexts().toString(), AppDriver.waitFor { "Choose the discount for this delivery" in drawerTexts() })
    }
}
