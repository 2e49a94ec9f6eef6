package com.zendemex.food.editableordersummary

import android.view.View
import com.google.gson.JsonArray
import com.zendemex.food.editableordersummary.ui.screen.EditableOrderSummaryDialogFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The revamped cart (`cart_revamp` on in the US configuration): the shop's cart action opens the order summary,
 * which draws `CartScreen`, whose selected items come from the week's selection in the stand-in through the
 * revamp's course and add-on row mappers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CartRevampFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.startWith("cart_revamp")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `the revamped cart lists the week's meals and add-ons from the stand-in`() {
        val screen = openCart()
        // Anna's saved meals of 2026-W52 and her add-on
        val shown = listOf("Creamy Tuscan Chicken", "Crispy Halloumi Tacos", "Chocolate Lava Cakes")
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.waitFor { AppDriver.texts(screen).containsAll(shown) })
        AppDriver.assertNoTextKeys(screen)
    }
}

/** [CartRevampFromStartTest]'s cart for a week whose menu has no add-ons: its meals and an empty add-ons section. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CartRevampNoAddonsFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.startWith("cart_revamp") { seed ->
                seed.getAsJsonObject("food").getAsJsonArray("menus").map { it.asJsonObject }
                    .first { it["week"].asString == "2026-W52" }.add("addons", JsonArray())
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `the cart of a week without add-ons lists its meals under a zero add-ons header`() {
        val screen = openCart()
        // The add-ons header of a count of 0 shows no badge
        val shown = listOf("Creamy Tuscan Chicken", "Crispy Halloumi Tacos", "Add-ons", "Add add-ons")
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.waitFor { AppDriver.texts(screen).containsAll(shown) })
        assertTrue("Chocolate Lava Cakes" !in AppDriver.texts(screen))
        AppDriver.assertNoTextKeys(screen)
    }
}

/** Signs Anna in and opens the cart from her storefront's cart action; returns the cart's window. */
private fun openCart(): View {
    val (host, storefront) = StoreDriver.openStorefront()
    storefront.viewModel.openCart(storefront.viewModel::confirm)

    fun summaries() = (listOf(host) + AppDriver.started()).flatMap { AppDriver.fragments(it) }.filterIsInstance<EditableOrderSummaryDialogFragment>()
    assertTrue(AppDriver.waitFor { summaries().isNotEmpty() })
    return summaries().first().requireDialog().window!!.decorView
}
