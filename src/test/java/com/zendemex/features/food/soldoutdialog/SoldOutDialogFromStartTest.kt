package com.zendemex.features.food.soldoutdialog

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The sold-out guard, signed in as Anna from the app's start: her editable week's "Change meals" opens the
 * storefront on the week, whose box holds the stand-in's sold-out risotto. Her minus on it asks first
 * (SoldOutConfirmationDialogFragment, through the change selection feature's sold-out delegate); confirmed, the
 * risotto leaves the box, and the box she fills again with the salmon is saved without it.
 */
@RunWith(RobolectricTestRunner::class)
class SoldOutDialogFromStartTest {

    companion object {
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
    fun `removing a sold-out meal asks first, and once confirmed the saved box is without it`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/editableWeek")))
        val subscription = AppDriver.started().last()
        val week = SeedDates.week("2026-W52")
        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).any { it is MyMenuFragment } })
        assertTrue(AppDriver.tap(subscription, "MENU_VIEW_INTERFACE_CHANGE_MEALS_COMPONENT_$week"))
        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).any { it is StorefrontFragment } })
        val store = AppDriver.fragments(subscription).filterIsInstance<StorefrontFragment>().first().requireView()
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(store) })
        // Her box's third meal, the risotto, is the selection carousel's third card
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor {
            scrollRow(store, "Creamy Tuscan Chicken", 2)
            "Mushroom Risotto" in AppDriver.texts(store)
        })

        // The risotto is sold out: her minus asks before it goes
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor {
            tapIn(store, "Mushroom Risotto", "TAG_SELECTION_BAR_DECREASE_BUTTON") &&
                AppDriver.waitFor(3_000) { dialogShowing("Remove this sold-out meal?") != null }
        })
        val dialog = dialogShowing("Remove this sold-out meal?")!!
        assertTrue(AppDriver.texts(dialog).toString(), AppDriver.texts(dialog).containsAll(listOf("Keep it", "Remove meal")))
        assertEquals(1L, heldMeals(week)["Mushroom Risotto"])
        assertTrue(AppDriver.tap(subscription, "sold_out_dialog_positive_button_test_tag", dialog))

        // With the risotto gone there is room for the salmon: the full box is saved without the risotto
        assertTrue(AppDriver.texts(store).toString(), scrollTo(store) { tapIn(store, "Honey Soy Salmon", "TAG_ADD_MEAL_FOOTER_BUTTON") })
        assertTrue(backend.requests().toString(), AppDriver.waitFor { heldMeals(week)["Honey Soy Salmon"] == 1L })
        assertEquals(0L, heldMeals(week)["Mushroom Risotto"])
    }

    /** Scrolls the horizontal list that shows [shown] to its item [index]. */
    private fun scrollRow(store: View, shown: String, index: Int) {
        val text = AppDriver.nodes(store).firstOrNull(AppDriver.showsText(shown)) ?: return
        generateSequence(text, SemanticsNode::parent).firstOrNull { SemanticsActions.ScrollToIndex in it.config }
            ?.config?.get(SemanticsActions.ScrollToIndex)?.action?.invoke(index)
    }

    /** The window of a dialog on screen that shows [text], or null. */
    private fun dialogShowing(text: String): View? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.window?.decorView }.firstOrNull { text in AppDriver.texts(it) }

    /** The meals' quantities the stand-in holds for Anna's [week], by name, read from its menu endpoint with the app's token. */
    private fun heldMeals(week: String): Map<String, Long> {
        val token = backend.requests().last { " token=" in it }.substringAfter(" token=")
        val request = Request.Builder().url("${backend.baseUrl()}api/menus/$week?subscription=5001").header("Authorization", "Bearer $token").build()
        val menu = JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
        return menu["courses"].asJsonArray.map { it.asJsonObject }.associate { it["recipe"].asJsonObject["name"].asString to it["quantity"].asLong }
    }

    /** Scrolls the storefront's list one widget at a time until [done]. */
    private fun scrollTo(store: View, done: () -> Boolean): Boolean {
        val list = AppDriver.nodes(store).first { SemanticsActions.ScrollToIndex in it.config }
        return (0..10).any { index ->
            list.config[SemanticsActions.ScrollToIndex].action?.invoke(index)
            AppDriver.waitFor(3_000, done)
        }
    }

    /** Taps the control tagged [tagPrefix] on the card that shows [recipe]; false while no such card is laid out. */
    private fun tapIn(store: View, recipe: String, tagPrefix: String): Boolean {
        val nodes = AppDriver.nodes(store)
        fun SemanticsNode.within(outer: SemanticsNode) = generateSequence(this, SemanticsNode::parent).any { it.id == outer.id }
        val controls = nodes.filter { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith(tagPrefix) == true }
        val name = nodes.firstOrNull(AppDriver.showsText(recipe)) ?: return false
        val control = generateSequence(name, SemanticsNode::parent)
            .firstNotNullOfOrNull { card -> controls.firstOrNull { it.within(card) } } ?: return false
        generateSequence(control, SemanticsNode::parent).first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action?.invoke()
        AppDriver.idle()
        return true
    }
}
