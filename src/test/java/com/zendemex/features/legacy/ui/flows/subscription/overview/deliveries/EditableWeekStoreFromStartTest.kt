package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import android.content.Intent
import android.net.Uri
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuFragment
import com.zendemex.start.AppDriver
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
 * storefront) opens the storefront on that week.
 */
@RunWith(RobolectricTestRunner::class)
class EditableWeekStoreFromStartTest {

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
    fun `the editable week's change-meals button opens the storefront on that week`() {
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
    }
}
