package com.zendemex.features.food.addonssubscription

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.route.screen.StoreHostScreen
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Add-on subscriptions from the store's market page (Anna signed in, the storefront's category tile): an add-on's
 * subscription checkbox opens its drawer, and the drawer's answer, saved by auto-save, changes what the stand-in
 * holds: a subscribed add-on comes in a later week not chosen yet, a skipped one leaves this week only, an
 * unsubscribed one leaves every week and its card says so; one added without subscribing comes once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class AddonSubscriptionDrawersFromStartTest {

    companion object {
        private val WEEK = SeedDates.week("2026-W52")
        private val LATER = SeedDates.week("2026-W53")
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The lava cakes (chosen this week), the garlic bread and the croissants may be subscribed to; Anna has the
            // juice and the croissants, each test one add-on of its own
            backend = TestBackend.start { seed ->
                val food = seed.getAsJsonObject("food")
                food.getAsJsonArray("menus").flatMap { it.asJsonObject.getAsJsonArray("addons") ?: JsonArray() }.map { it.asJsonObject }
                    .filter { it["recipe"].asString in listOf("a-201", "a-206", "a-203") }.forEach { it.addProperty("preselectable", true) }
                food.getAsJsonObject("addonSubscriptions").getAsJsonObject("5001").addProperty("a-206", 1)
                food.getAsJsonObject("selections").getAsJsonObject("5001").getAsJsonObject("2026-W52").getAsJsonArray("addons")
                    .add(JsonParser.parseString("""{"recipeId": "a-206", "quantity": 1}"""))
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `subscribing to a chosen add-on in its drawer subscribes it in the stand-in`() {
        assertEquals(0L, StoreDriver.heldAddons(signedIn(), LATER)["Chocolate Lava Cakes"])
        val drawer = openDrawer("Chocolate Lava Cakes", "SubscribeDrawerFragment", "Get it every week")
        // Its first delivery written as the store writes dates ("Wednesday, Dec 30")
        val first = Regex("Starting with your delivery on [A-Z][a-z]+day, [A-Z][a-z]{2} [0-9]{1,2},")
        assertTrue(AppDriver.texts(drawer.second).toString(), AppDriver.texts(drawer.second).any { first.containsMatchIn(it) })

        assertTrue(AppDriver.tap(drawer.first, "ZEST_BUTTON", drawer.second))
        assertTrue(backend.requests().toString(), AppDriver.waitFor { StoreDriver.heldAddons(backend, LATER)["Chocolate Lava Cakes"] == 1L })
        assertEquals(1L, StoreDriver.heldAddons(backend, WEEK)["Chocolate Lava Cakes"])
    }

    @Test
    fun `skipping a subscribed add-on leaves it out of this week only`() {
        assertEquals(1L, StoreDriver.heldAddons(signedIn(), WEEK)["Bakery Croissants"])
        val drawer = openDrawer("Bakery Croissants", "SkipOrUnsubscribeFragment", "Change your subscription")

        assertTrue(AppDriver.tap(drawer.first, "SKIP_OR_UNSUBSCRIBE_SKIP", drawer.second))
        assertTrue(backend.requests().toString(), AppDriver.waitFor { StoreDriver.heldAddons(backend, WEEK)["Bakery Croissants"] == 0L })
        assertEquals(1L, StoreDriver.heldAddons(backend, LATER)["Bakery Croissants"])
    }

    @Test
    fun `unsubscribing a subscribed add-on ends its subscription in the stand-in and its card says so`() {
        assertEquals(1L, StoreDriver.heldAddons(signedIn(), LATER)["Fresh Orange Juice"])
        val drawer = openDrawer("Fresh Orange Juice", "SkipOrUnsubscribeFragment", "Change your subscription")

        assertTrue(AppDriver.tap(drawer.first, "SKIP_OR_UNSUBSCRIBE_UNSUBSCRIBE", drawer.second))
        assertTrue(AppDriver.texts(page).toString(), AppDriver.waitFor { "Subscription cancelled" in AppDriver.texts(page) })
        assertTrue(backend.requests().toString(), AppDriver.waitFor { StoreDriver.heldAddons(backend, LATER)["Fresh Orange Juice"] == 0L })
        assertEquals(0L, StoreDriver.heldAddons(backend, WEEK)["Fresh Orange Juice"])
    }

    /** The market page the last drawer was opened from. */
    private lateinit var page: View

    @Test
    fun `adding a subscribable add-on not subscribed to puts one in the box`() {
        assertEquals(0L, StoreDriver.heldAddons(signedIn(), WEEK)["Garlic Bread"])
        openMarket()

        assertTrue(AppDriver.texts(page).toString(), AppDriver.waitFor { StoreDriver.tapIn(page, "Garlic Bread", "TAG_ADD_MEAL_FOOTER_BUTTON") })
        assertTrue(backend.requests().toString(), AppDriver.waitFor { StoreDriver.heldAddons(backend, WEEK)["Garlic Bread"] == 1L })
        AppDriver.waitFor(3_000) { false }
        assertEquals(1L, StoreDriver.heldAddons(backend, WEEK)["Garlic Bread"])
    }

    private fun signedIn(): BackendServer = backend.also { AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") }

    /** Opens the store's market page ([page]) over the storefront; returns the activity. */
    private fun openMarket(): FragmentActivity {
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, host.fragmentProvider.getFragment(StoreHostScreen))
            .commitNow()
        assertTrue(AppDriver.waitFor { AppDriver.fragments(host).any { it is StorefrontFragment } })
        val root = host.window.decorView
        assertTrue(AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).toString(), StoreDriver.scrollTo(root) { AppDriver.nodes(root).any(AppDriver.showsText("Market")) })
        AppDriver.clickNode(root, AppDriver.showsText("Market"))
        assertTrue(AppDriver.waitFor { dialog(host, "ParentCategoryFragment")?.dialog != null })
        page = dialog(host, "ParentCategoryFragment")!!.requireDialog().window!!.decorView
        return host
    }

    private fun dialog(host: FragmentActivity, name: String) = (listOf(host) + AppDriver.started())
        .filterIsInstance<FragmentActivity>().flatMap(AppDriver::fragments).firstOrNull { it.javaClass.simpleName == name } as DialogFragment?

    /**
     * Opens the store's market page and taps [addon]'s subscription checkbox; returns the activity and the window of
     * the drawer [fragment] that opens, once it shows [text].
     */
    private fun openDrawer(addon: String, fragment: String, text: String): Pair<FragmentActivity, View> {
        val host = openMarket()
        assertTrue(AppDriver.texts(page).toString(),
            AppDriver.waitFor { StoreDriver.tapIn(page, addon, "TEST_TAG_SUBSCRIPTION_ADDONS_CHECKBOX_COMPONENT") })

        assertTrue(AppDriver.waitFor { dialog(host, fragment)?.dialog != null })
        val drawer = dialog(host, fragment)!!.requireDialog().window!!.decorView
        assertTrue(AppDriver.texts(drawer).toString(), AppDriver.waitFor(60_000) { text in AppDriver.texts(drawer) })
        return host to drawer
    }
}
