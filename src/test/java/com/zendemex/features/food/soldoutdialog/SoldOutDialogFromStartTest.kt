package com.zendemex.features.food.soldoutdialog

import android.content.Intent
import android.net.Uri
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
            StoreDriver.scrollRow(store, "Creamy Tuscan Chicken", 2)
            "Mushroom Risotto" in AppDriver.texts(store)
        })

        // The risotto is sold out: her minus asks before it goes
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor {
            StoreDriver.tapIn(store, "Mushroom Risotto", "TAG_SELECTION_BAR_DECREASE_BUTTON") &&
                AppDriver.waitFor(3_000) { StoreDriver.dialogShowing("Remove this sold-out meal?") != null }
        })
        val dialog = StoreDriver.dialogShowing("Remove this sold-out meal?")!!
        assertTrue(AppDriver.texts(dialog).toString(), AppDriver.texts(dialog).containsAll(listOf("Keep it", "Remove meal")))
        assertEquals(1L, StoreDriver.heldMeals(backend, week)["Mushroom Risotto"])
        assertTrue(AppDriver.tap(subscription, "sold_out_dialog_positive_button_test_tag", dialog))

        // With the risotto gone there is room for the salmon: the full box is saved without the risotto
        assertTrue(AppDriver.texts(store).toString(), StoreDriver.scrollTo(store) { StoreDriver.tapIn(store, "Honey Soy Salmon", "TAG_ADD_MEAL_FOOTER_BUTTON") })
        assertTrue(backend.requests().toString(), AppDriver.waitFor { StoreDriver.heldMeals(backend, week)["Honey Soy Salmon"] == 1L })
        assertEquals(0L, StoreDriver.heldMeals(backend, week)["Mushroom Risotto"])
    }
}
