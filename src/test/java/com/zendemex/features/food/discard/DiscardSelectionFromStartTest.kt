package com.zendemex.features.food.discard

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
 * The discard guard, signed in as Anna from the app's start: her editable week's "Change meals" opens the storefront
 * on the week. With auto-save on (the seed's US configuration) a box below its plan's meals is not saved; she takes a
 * meal out of her full box of three and closes the store: the app asks before dropping that change
 * (AutoSaveDiscardDialogFragment, through the storefront's close and DefaultDiscardSelectionFeature); "Discard
 * changes" closes the store, and the stand-in still holds her three meals.
 */
@RunWith(RobolectricTestRunner::class)
class DiscardSelectionFromStartTest {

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
    fun `closing the store with a box below its plan asks before discarding, and discarding leaves the saved box`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/editableWeek")))
        val subscription = AppDriver.started().last()
        val week = SeedDates.week("2026-W52")
        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).any { it is MyMenuFragment } })
        assertTrue(AppDriver.tap(subscription, "MENU_VIEW_INTERFACE_CHANGE_MEALS_COMPONENT_$week"))
        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).any { it is StorefrontFragment } })
        val store = AppDriver.fragments(subscription).filterIsInstance<StorefrontFragment>().first().requireView()
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(store) })

        // She takes the chicken out of her box of three and closes the store: the app asks first
        // (the toolbar's badge counts her 3 meals and 2 add-ons)
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor {
            "5" !in AppDriver.texts(store) || tapIn(store, "Creamy Tuscan Chicken", "TAG_SELECTION_BAR_DECREASE_BUTTON") &&
                AppDriver.waitFor(3_000) { "5" !in AppDriver.texts(store) }
        })
        val title = "Add 1 more meals to save your box"
        assertTrue(AppDriver.tap(subscription, "TAG_STORE_TOOLBAR_NAVIGATION_ICON", store))
        assertTrue(AppDriver.waitFor { dialogShowing(title) != null })
        assertTrue(AppDriver.texts(dialogShowing(title)!!).any { it.startsWith("Your plan has ") })
        // Discarding closes the store, and the stand-in still holds her box of three
        assertTrue(AppDriver.tap(subscription, "DISCARD_DIALOG_DISCARD_SELECTION", dialogShowing(title)!!))
        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).none { it is StorefrontFragment } })
        assertEquals(1L, heldMeals(week)["Creamy Tuscan Chicken"])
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
