package com.zendemex.features.pastdeliveries

import android.provider.Settings
import com.zendemex.features.account.AccountScreens
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Past deliveries from the app's start, signed in against the backend stand-in: the rate tab lists the stand-in's
 * delivered weeks, latest first, with their recipes and the customer's stars, and loads the older week when the
 * list is scrolled to its end.
 */
@RunWith(RobolectricTestRunner::class)
class PastDeliveriesFromStartTest {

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

    /** Spinners animate forever; with animations off, Compose stops them and the looper can go idle. */
    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @Test
    fun `the rate tab lists the delivered weeks and loads older ones at the end`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = PastDeliveriesScreens.showRateTab()
        val root = host.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(root) })
        assertTrue("4 recipes delivered" in AppDriver.texts(root))
        // The heart of her first delivered meal makes it a favourite at the stand-in
        assertTrue(AppDriver.tap(host, "TAG_RECIPE_FAVORITE_ICON_BUTTON"))
        assertTrue(backend.requests().toString(), AppDriver.waitFor { backend.requests().any { it.startsWith("PUT /api/customers/me/favorites/r-101") } })
        val token = AccountScreens.login(backend.baseUrl(), "anna.schmidt@example.com", "Meals4Anna!")
        assertTrue(AppDriver.waitFor { "r-101" in AccountScreens.call(backend.baseUrl(), "GET", "api/customers/me/favorites", token).second })

        val seen = PastDeliveriesScreens.textsScrollingDown(root)
        // 2026-W48 is on the first page; 2026-W46 (Steak Frites) only on the page loaded at the end of the list
        assertTrue(seen.toString(), seen.containsAll(listOf("Crispy Halloumi Tacos", "Steak Frites")))
        assertTrue(backend.requests().count { it.startsWith("GET /api/customers/me/subscriptions/5001/past-deliveries") } >= 2)
    }
}
