package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Choosing meals from the legacy editable week, signed in as Anna from the app's start: the week header's "Change
 * meals" button (DeliveryHeaderPresenter's BrowseByCategoriesRoute, which StoreRouteNavigator sends to the
 * storefront) opens the storefront on that week. There Anna's full box refuses one more meal with the app's limit
 * message; she removes a meal and adds another: with auto-save on, as the seed's US configuration has it, the full
 * box is saved, so the stand-in holds the swap (and, as Snowplow's collector, its event), and her confirm closes the
 * storefront on her editable menu.
 */
@RunWith(RobolectricTestRunner::class)
class EditableWeekStoreFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Without the cross-selling that the seed's Statsig browse config opens for Anna, her confirm just closes
            backend = TestBackend.start { seed ->
                seed.getAsJsonObject("statsig").getAsJsonArray("dynamic_configs").removeAll { it.asJsonObject["name"].asString == "browse_by_categories_config" }
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `the editable week's change-meals button opens the storefront on that week, where a meal swapped within the full box is saved`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/editableWeek")))
        val subscription = AppDriver.started().last()
        val week = SeedDates.week("2026-W52")
        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).any { it is MyMenuFragment } })
        assertTrue(AppDriver.tap(subscription, "MENU_VIEW_INTERFACE_CHANGE_MEALS_COMPONENT_$week"))

        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).any { it is StorefrontFragment } })
        val storefront = AppDriver.fragments(subscription).filterIsInstance<StorefrontFragment>().first()
        assertEquals(week, storefront.arguments?.getString("ARG_WEEK_ID"))
        val store = storefront.requireView()
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor { "Shop for ${TestBackend.day("2026-12-23", "EEE, MMM d")}" in AppDriver.texts(store) })
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(store) })

        // Her box of three meals is full: one more meal is refused with the app's limit message
        assertTrue(tags(store).toString(), StoreDriver.scrollTo(store) { StoreDriver.tapIn(store, "Honey Soy Salmon", "TAG_ADD_MEAL_FOOTER_BUTTON") })
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor { "Your box is full. Remove a meal to add another." in AppDriver.texts(store) })
        // She removes the chicken and adds the salmon: her box is full again and saved, so the stand-in holds the swap
        assertTrue(tags(store).toString(), StoreDriver.scrollTo(store) { StoreDriver.tapIn(store, "Creamy Tuscan Chicken", "TAG_SELECTION_BAR_DECREASE_BUTTON") })
        assertTrue(tags(store).toString(), StoreDriver.scrollTo(store) { StoreDriver.tapIn(store, "Honey Soy Salmon", "TAG_ADD_MEAL_FOOTER_BUTTON") })
        assertTrue(backend.requests().toString(), AppDriver.waitFor { StoreDriver.heldMeals(backend, week)["Honey Soy Salmon"] == 1L })
        assertEquals(0L, StoreDriver.heldMeals(backend, week)["Creamy Tuscan Chicken"])
        // The save's Snowplow event reached the collector that the seed's Statsig configuration names: the stand-in
        assertTrue(AppDriver.waitFor { backend.snowplowEvents().any { "OrderFinalised_FoodItemSaved" in it["ue_pr"].toString() } })
        // Her confirm closes the storefront on her editable menu
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor { "Continue to market" in AppDriver.texts(store) })
        AppDriver.clickNode(store, AppDriver.showsText("Continue to market"))
        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).none { it is StorefrontFragment } })
    }

    private fun tags(store: View) = AppDriver.nodes(store).mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
}
