package com.zendemex.features.food.discard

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
            "5" !in AppDriver.texts(store) || StoreDriver.tapIn(store, "Creamy Tuscan Chicken", "TAG_SELECTION_BAR_DECREASE_BUTTON") &&
                AppDriver.waitFor(3_000) { "5" !in AppDriver.texts(store) }
        })
        val title = "Meals to add to save your box: 1"
        assertTrue(AppDriver.tap(subscription, "TAG_STORE_TOOLBAR_NAVIGATION_ICON", store))
        assertTrue(AppDriver.waitFor { StoreDriver.dialogShowing(title) != null })
        assertTrue(AppDriver.texts(StoreDriver.dialogShowing(title)!!).any { it.startsWith("Your plan has ") })
        AppDriver.assertNoTextKeys(StoreDriver.dialogShowing(title)!!)
        // Discarding closes the store, and the stand-in still holds her box of three
        assertTrue(AppDriver.tap(subscription, "DISCARD_DIALOG_DISCARD_SELECTION", StoreDriver.dialogShowing(title)!!))
        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).none { it is StorefrontFragment } })
        assertEquals(1L, StoreDriver.heldMeals(backend, week)["Creamy Tuscan Chicken"])
    }
}
