package com.zendemex.food.editableordersummary

import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.food.editableordersummary.ui.screen.EditableOrderSummaryDialogFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import okhttp3.OkHttpClient
import java.math.BigDecimal
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The order summary as the shop opens it: Anna's storefront asks its cart action for the cart of the week on
 * display, whose route the app's route coordinator hands to the order summary's navigator. The summary lists her
 * saved meals from the stand-in's menu under the week's delivery day, with the button that confirms the order. A
 * window tall enough for the whole list shows the add-ons and the price summary too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class EditableOrderSummaryFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // With auto-save on, as the store runs it, a change in the summary is saved as it is made; with SNAP in
            // the cart on (the seed's US configuration), Anna's failed charge of the week makes EBT unavailable for it.
            backend = TestBackend.startWith("autoSave") { seed ->
                val charge = seed.getAsJsonObject("payments").getAsJsonArray("customerTransactions")[0].asJsonObject.deepCopy()
                seed.getAsJsonObject("payments").getAsJsonArray("customerTransactions").add(charge.apply { addProperty("week", "2026-W52") })
                // Without the cross-selling that the seed's Statsig browse config opens for Anna: the summary's button closes
                seed.getAsJsonObject("statsig").getAsJsonArray("dynamic_configs").removeAll { it.asJsonObject["name"].asString == "browse_by_categories_config" }
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** Each test's app starts as a new process: its startup initializers (Statsig's among them) run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    /** The shop's activity, under the summary. */
    private lateinit var host: OnboardingActivity

    /** The week's order summary opened from Anna's storefront. */
    private fun openSummary(): EditableOrderSummaryDialogFragment {
        val storefront = StoreDriver.openStorefront().also { host = it.first }.second
        storefront.viewModel.openCart(storefront.viewModel::confirm)

        // The summary opens on the activity the app has on screen
        fun summaries() = (listOf(host) + AppDriver.started()).flatMap { AppDriver.fragments(it) }.filterIsInstance<EditableOrderSummaryDialogFragment>()
        assertTrue(AppDriver.waitFor { summaries().isNotEmpty() })
        return summaries().first()
    }

    private val EditableOrderSummaryDialogFragment.screen: View get() = requireDialog().window!!.decorView

    /** The price summary's total: the text after "Total". */
    private fun total(screen: View): String? = AppDriver.texts(screen).let { texts -> texts.getOrNull(texts.indexOf("Total") + 1)?.takeIf { "Total" in texts } }

    /** The total once the stand-in has priced the week's selection and the summary takes taps. */
    private fun pricedTotal(screen: View): String? {
        assertTrue(AppDriver.waitFor { total(screen) != null })
        AppDriver.waitFor(3_000) { false }
        return total(screen)
    }

    private fun money(text: String?) = BigDecimal(text!!.filter { it.isDigit() || it == '.' })

    /** Taps + on the first add-on row (Chocolate Lava Cakes, one in the seed). */
    private fun addOneMoreAddon(screen: View) = AppDriver.clickNode(screen) { node ->
        node.config.getOrNull(SemanticsProperties.TestTag) == "TAG_NUMBER_STEPPER_INCREASE_BUTTON" &&
            generateSequence(node, SemanticsNode::parent).any { it.config.getOrNull(SemanticsProperties.TestTag) == "eos_screen_selected_addons" }
    }

    @Test
    fun `the shop's cart shows the week's order from the stand-in`() {
        val screen = openSummary().screen
        fun texts() = AppDriver.texts(screen)
        // The week's delivery day in the top bar, her saved meals and add-ons of 2026-W52, the price summary's total
        // and the floating button that finishes the order (with auto-save, it goes on to the market)
        val shown = listOf(
            "Delivery on " + TestBackend.day("2026-12-23", "EEEE, MMM d"), "Creamy Tuscan Chicken", "Crispy Halloumi Tacos",
            "Chocolate Lava Cakes", "Total", "Continue to market",
        )
        assertTrue(texts().toString(), AppDriver.waitFor { texts().containsAll(shown) })
        AppDriver.assertNoTextKeys(screen)

        // The banner that SNAP is not available this week opens nothing when tapped
        assertTrue(texts().toString(), AppDriver.waitFor { "EBT SNAP payment is not available for this week." in texts() })
        AppDriver.touch(screen, AppDriver.nodes(screen).first { it.config.getOrNull(SemanticsProperties.TestTag) == "snap_payment_banner" })
        assertFalse(AppDriver.waitFor(3_000) { (listOf(host) + AppDriver.started()).flatMap { AppDriver.fragments(it) }.any { it.javaClass.simpleName == "EBTBottomSheetFragment" } })
    }

    @Test
    fun `one more add-on in the summary is priced again and saved in the stand-in`() {
        val screen = openSummary().screen
        val before = pricedTotal(screen)
        val pricings = backend.requests().count { it.startsWith("POST /api/prices/calculate") }
        val week = SeedDates.week("2026-W52")
        val held = heldAddons(week)["a-201"]!!
        addOneMoreAddon(screen)
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.waitFor { total(screen) != before })
        assertTrue(backend.requests().count { it.startsWith("POST /api/prices/calculate") } > pricings)
        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("PUT /api/menus/$week/selection") } })
        assertEquals(held + 1, heldAddons(week)["a-201"])
        // Two cakes at the menu's price for two, which the total charges too, and the total in cents
        assertTrue(AppDriver.texts(screen).toString(), "\$10.99" in AppDriver.texts(screen))
        assertEquals(BigDecimal("5.00"), money(total(screen)) - money(before))
    }

    @Test
    fun `the summary's floating button closes it`() {
        val summary = openSummary()
        pricedTotal(summary.screen)
        AppDriver.clickNode(summary.screen) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Continue to market" } == true }
        assertTrue(AppDriver.texts(summary.screen).toString(), AppDriver.waitFor { !summary.isAdded })
    }

    /** The add-on quantities the stand-in holds for Anna's [week], read from its menu endpoint with the app's token. */
    private fun heldAddons(week: String): Map<String, Long> {
        val token = backend.requests().last { " token=" in it }.substringAfter(" token=")
        val request = Request.Builder().url("${backend.baseUrl()}api/menus/$week?subscription=5001").header("Authorization", "Bearer $token").build()
        val menu = JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
        return menu["addons"].asJsonArray.map { it.asJsonObject }.associate { it["recipe"].asJsonObject["id"].asString to it["quantity"].asLong }
    }
}
