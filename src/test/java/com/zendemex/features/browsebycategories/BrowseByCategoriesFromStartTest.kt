package com.zendemex.features.browsebycategories

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zendemex.route.CategoryDrawerRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Browse by categories from the store, signed in against the backend stand-in: the storefront's category drawer
 * route (its toolbar's drawer button) opens the drawer with the week's categories from the stand-in, and a tapped
 * pill hands its category back and closes the drawer; a category tile of the storefront opens that category's page.
 * The store tab's fragment comes from the app's FragmentProvider, as in StorefrontFromStartTest.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseByCategoriesFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        // Started before the app, which loads its configuration from the stand-in as it starts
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
    fun `the store's category drawer shows the week's categories and hands back the tapped one`() {
        val (host, storefront) = StoreDriver.openStorefront()
        val week = storefront.weekId()
        var picked: CategoryDrawerRoute.Result? = null

        storefront.routeCoordinator.navigateTo(CategoryDrawerRoute(week.id, week.subscriptionId) { picked = it })
        AppDriver.idle()

        fun drawer() = (listOf(host) + AppDriver.started()).filterIsInstance<FragmentActivity>()
            .firstNotNullOfOrNull { it.supportFragmentManager.findFragmentByTag("CategoryDrawerFragment") as DialogFragment? }
        assertTrue(AppDriver.waitFor { drawer()?.dialog != null })
        val sheet = drawer()!!.requireDialog().window!!.decorView
        // The categories and their subcategories of the stand-in's menu, each category led by its "All" pill
        val categories = listOf("Dinners", "All", "Veggie", "Quick & easy", "Premium", "Market", "Desserts", "Sides")
        assertTrue(AppDriver.texts(sheet).toString(), AppDriver.waitFor { AppDriver.texts(sheet).containsAll(categories) })
        // The first pill is the Dinners' "All"
        assertTrue(AppDriver.tap(host, "ZEST_TAG", sheet))
        assertTrue(AppDriver.waitFor { drawer() == null })
        assertEquals(CategoryDrawerRoute.Result("meals", ""), picked)
    }

    @Test
    fun `a category tile of the storefront opens the category's page with its items from the stand-in`() {
        val host = StoreDriver.openStorefront().first
        val root = host.window.decorView
        assertTrue(AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).toString(), StoreDriver.scrollTo(root) { AppDriver.nodes(root).any(AppDriver.showsText("Market")) })
        AppDriver.assertNoTextKeys(root)

        AppDriver.clickNode(root, AppDriver.showsText("Market"))

        // The page opens on the activity the app has on screen
        fun page() = (listOf(host) + AppDriver.started()).filterIsInstance<FragmentActivity>().flatMap(AppDriver::fragments)
            .firstOrNull { it.javaClass.simpleName == "ParentCategoryFragment" } as DialogFragment?
        assertTrue(AppDriver.waitFor { page()?.dialog != null })
        val sheet = page()!!.requireDialog().window!!.decorView
        // The market's add-ons in the stand-in's menu
        val addons = listOf("Chocolate Lava Cakes", "Lemon Cheesecake", "Garlic Bread", "Fresh Orange Juice", "Red Wine", "Bakery Croissants")
        assertTrue(AppDriver.texts(sheet).toString(), AppDriver.waitFor { AppDriver.texts(sheet).any { it in addons } })
    }
}
