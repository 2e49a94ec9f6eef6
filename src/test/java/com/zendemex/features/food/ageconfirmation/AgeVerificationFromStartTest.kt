package com.zendemex.features.food.ageconfirmation

import android.content.Intent
import android.net.Uri
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The age guard, signed in as Anna from the app's start, for whom the seed's Statsig `age_verification` turns the age
 * check on for the "alcohol" tag: her editable week's "Change meals" opens the storefront on the
 * week, where adding the stand-in's red wine (tagged alcohol) from the add-ons list asks for her
 * legal age first (the meal selector's age rule, the change selection feature's age delegate,
 * AgeVerificationDialogRoute); her yes adds it, and with auto-save on the stand-in then holds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class AgeVerificationFromStartTest {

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
    fun `adding an age-restricted add-on asks for the customer's age, and her yes saves it`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val week = SeedDates.week("2026-W52")
        val subscription = AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/editableWeek")))
        assertTrue(AppDriver.waitFor { AppDriver.tap(subscription, "MENU_VIEW_INTERFACE_CHANGE_MEALS_COMPONENT_$week") })
        fun storefront() = AppDriver.started().flatMap(AppDriver::fragments).filterIsInstance<StorefrontFragment>().firstOrNull()
        assertTrue(AppDriver.waitFor { storefront() != null })
        val store = storefront()!!.requireView()
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(store) })

        // The wine from the add-ons list: the app asks for her age before it is added
        // (the third card of the list, after the cheesecake and the garlic bread)
        assertTrue(AppDriver.texts(store).toString(), StoreDriver.scrollTo(store) { "Lemon Cheesecake" in AppDriver.texts(store) })
        val title = "Are you of legal drinking age?"
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor {
            StoreDriver.scrollRow(store, "Lemon Cheesecake", 2)
            StoreDriver.tapIn(store, "Red Wine", "TAG_ADD_MEAL_FOOTER_BUTTON") && AppDriver.waitFor(3_000) { StoreDriver.dialogShowing(title) != null }
        })
        assertNull(StoreDriver.heldAddons(backend, week)["Red Wine"]?.takeIf { it > 0 })
        assertTrue(AppDriver.tap(storefront()!!.requireActivity(), "age_verification_dialog_positive_button_test_tag", StoreDriver.dialogShowing(title)!!))
        assertTrue(backend.requests().toString(), AppDriver.waitFor { StoreDriver.heldAddons(backend, week)["Red Wine"] == 1L })
    }
}
