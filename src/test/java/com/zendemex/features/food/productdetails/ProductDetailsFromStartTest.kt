package com.zendemex.features.food.productdetails

import android.content.Intent
import android.net.Uri
import com.zendemex.features.food.productdetails.ui.view.ProductDetailsDialogFragment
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
 * The recipe sheet, signed in as Anna from the app's start: her editable week's "Change meals" opens the storefront
 * on the week, where she takes a meal out of her full box and taps the salmon's card: the sheet
 * (ProductDetailsDialogFragment) shows the recipe of the stand-in's menu with its ingredients, and its footer's add
 * puts the salmon in her box, which auto-save (the seed's US configuration) sends to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsFromStartTest {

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
    fun `a recipe card opens its sheet with the stand-in's recipe, and the sheet's add saves it`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/editableWeek")))
        val subscription = AppDriver.started().last()
        val week = SeedDates.week("2026-W52")
        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).any { it is MyMenuFragment } })
        assertTrue(AppDriver.tap(subscription, "MENU_VIEW_INTERFACE_CHANGE_MEALS_COMPONENT_$week"))
        assertTrue(AppDriver.waitFor { AppDriver.fragments(subscription).any { it is StorefrontFragment } })
        val store = AppDriver.fragments(subscription).filterIsInstance<StorefrontFragment>().first().requireView()
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(store) })
        // Her box of three is full: she takes the chicken out, then taps the salmon's card
        assertTrue(StoreDriver.scrollTo(store) { StoreDriver.tapIn(store, "Creamy Tuscan Chicken", "TAG_SELECTION_BAR_DECREASE_BUTTON") })
        assertTrue(AppDriver.texts(store).toString(), StoreDriver.scrollTo(store) { AppDriver.nodes(store).any(AppDriver.showsText("Honey Soy Salmon")) })
        AppDriver.clickNode(store, AppDriver.showsText("Honey Soy Salmon"))

        assertTrue(AppDriver.fragments(subscription).toString(), AppDriver.waitFor { AppDriver.fragments(subscription).any { it is ProductDetailsDialogFragment } })
        val sheet = requireNotNull(AppDriver.fragments(subscription).filterIsInstance<ProductDetailsDialogFragment>().last().dialog?.window?.decorView)
        assertTrue(AppDriver.texts(sheet).toString(), AppDriver.waitFor { AppDriver.texts(sheet).containsAll(listOf("Honey Soy Salmon", "Salmon fillet")) })
        assertTrue(AppDriver.texts(sheet).toString(), AppDriver.waitFor { AppDriver.tap(subscription, "TAG_ADD_MEAL_FOOTER_BUTTONrecipe_preview", sheet) })
        assertTrue(backend.requests().toString(), AppDriver.waitFor { StoreDriver.heldMeals(backend, week)["Honey Soy Salmon"] == 1L })
        assertEquals(0L, StoreDriver.heldMeals(backend, week)["Creamy Tuscan Chicken"])
    }
}
