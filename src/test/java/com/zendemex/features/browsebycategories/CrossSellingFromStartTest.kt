package com.zendemex.features.browsebycategories

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonParser
import com.zendemex.benefitbanner.api.CategoryBenefitBannerComposableProvider
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.ScrollPosition
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.features.browsebycategories.ui.screen.crossselling.CrossSellingScreenTestTags
import com.zendemex.features.browsebycategories.ui.screen.crossselling.composable.CrossSellingRecipeList
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CategoriesRecipesUiModel
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Cross-selling as the shop opens it: with the featured category as Anna's browse config's cross-selling category (the
 * seed's Statsig `browse_by_categories_config`), the order summary's floating button (opened from Anna's storefront, its confirm the storefront's) goes on to the
 * cross-selling page (CrossSellingFragment), which shows its subcategory as a tab over the week's add-ons
 * from the stand-in; adding one there saves it in the stand-in's selection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class CrossSellingFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // With auto-save on, as the store runs it, and a second featured subcategory with one add-on, too few for the page
            backend = TestBackend.startWith("autoSave") { seed ->
                seed.getAsJsonObject("food").getAsJsonArray("categories").map { it.asJsonObject }.first { it["id"].asString == "featured" }
                    .getAsJsonArray("subcategories").add(JsonParser.parseString("""{"id": "morning", "name": "Morning extras", "items": [{"id": "a-206"}]}"""))
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `the order summary's button opens cross-selling with the featured category's tab and add-ons, and an add-on added there is saved`() {
        val page = openCrossSelling()
        // The featured category's subcategory as its tab, over its add-ons in the stand-in's menu (a cross-selling
        // subcategory needs 4 add-ons: the market's have fewer)
        val shown = listOf("Weekend treats", "Chocolate Lava Cakes", "Lemon Cheesecake", "Garlic Bread", "Red Wine")
        assertTrue(AppDriver.texts(page).toString(), AppDriver.waitFor { AppDriver.texts(page).containsAll(shown) })

        // The add button of the cheesecake's card
        val card = AppDriver.nodes(page).first { node ->
            node.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("RECIPE_CARD_") == true &&
                AppDriver.nodes(page).any { AppDriver.showsText("Lemon Cheesecake")(it) && generateSequence(it, SemanticsNode::parent).any { p -> p.id == node.id } }
        }
        val week = SeedDates.week("2026-W52")
        val saves = backend.requests().count { it.startsWith("PUT /api/menus/$week/selection") }
        AppDriver.clickNode(page) { n ->
            n.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("TAG_ADD_MEAL_FOOTER_BUTTON") == true &&
                generateSequence(n, SemanticsNode::parent).any { it.id == card.id }
        }
        assertTrue(backend.requests().toString(), AppDriver.waitFor {
            backend.requests().count { it.startsWith("PUT /api/menus/$week/selection") } > saves
        })
        assertEquals(1L, StoreDriver.heldAddons(backend, week)["Lemon Cheesecake"])
    }

    @Test
    fun `a featured subcategory with too few add-ons for the page has no tab`() {
        val page = openCrossSelling()
        assertTrue(AppDriver.texts(page).toString(), AppDriver.waitFor { AppDriver.texts(page).containsAll(listOf("Weekend treats", "Red Wine")) })
        // Its tab would have no section to scroll to
        assertFalse(AppDriver.texts(page).toString(), "Morning extras" in AppDriver.texts(page))
    }

    @Test
    fun `scrolling the cross-selling list to its end is tracked`() {
        val events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.apply { clear() }
        val page = openCrossSelling()
        assertTrue(AppDriver.texts(page).toString(), AppDriver.waitFor { "Red Wine" in AppDriver.texts(page) })

        val list = AppDriver.nodes(page).first { it.config.getOrNull(SemanticsProperties.TestTag) == CrossSellingScreenTestTags().meals }
        list.config[SemanticsActions.ScrollBy].action?.invoke(0f, 100_000f)
        assertTrue(events.toString(), AppDriver.waitFor {
            events.any { it.name == "Browse_Page_ScrolledToEnd" && it.params["screenName"] == "cross_selling" }
        })
    }

    @Test
    fun `a second tap on a subcategory's pill, its title already at the top, clears the scroll request`() {
        AppDriver.idle()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Tall banners, so the list can bring each subcategory's title to its top
        val banner = object : CategoryBenefitBannerComposableProvider {
            @Composable
            override fun Provide(modifier: Modifier, categoryId: String) = Spacer(modifier.height(3_000.dp))
        }
        val subcategories = (1..3).map { CategoriesRecipesUiModel.SubcategoryUiModel("s$it", "Subcategory $it", emptyList()) }
        // A tap on the second pill, as CrossSellingUiReducer sets it
        var model by mutableStateOf(CategoriesRecipesUiModel(subcategories, ScrollPosition.ScrollToIndex(1)))
        host.setContent {
            CrossSellingRecipeList(
                CategoryTabIndicatorUiModel.EMPTY, model, banner, null, null, BrowseRecipeActions(), StoreAnalyticsAction(), PaddingValues(0.dp),
                onScrollToSubcategory = {},
                // As the fragment's ClearScrollToIndex does
                onPostScrollToSubcategory = { model = model.copy(scrollPosition = ScrollPosition.KeepCurrent) },
            )
        }
        assertTrue(AppDriver.waitFor(5_000) { model.scrollPosition == ScrollPosition.KeepCurrent })

        // The same pill again: no scroll is needed, and the request is cleared all the same
        model = model.copy(scrollPosition = ScrollPosition.ScrollToIndex(1))
        assertTrue(AppDriver.waitFor(5_000) { model.scrollPosition == ScrollPosition.KeepCurrent })
    }

    /** Opens Anna's storefront, its order summary and, with the summary's button, the cross-selling page; returns the page's window. */
    private fun openCrossSelling(): View {
        val (host, storefront) = StoreDriver.openStorefront()
        storefront.viewModel.openCart(storefront.viewModel::confirm)

        fun dialog(name: String) = (listOf(host) + AppDriver.started()).filterIsInstance<FragmentActivity>().flatMap(AppDriver::fragments)
            .firstOrNull { it.javaClass.simpleName == name } as DialogFragment?
        assertTrue(AppDriver.waitFor { dialog("EditableOrderSummaryDialogFragment")?.dialog != null })
        val summary = dialog("EditableOrderSummaryDialogFragment")!!.requireDialog().window!!.decorView
        assertTrue(AppDriver.texts(summary).toString(), AppDriver.waitFor { "Continue to market" in AppDriver.texts(summary) && "Total" in AppDriver.texts(summary) })
        AppDriver.waitFor(3_000) { false }
        AppDriver.clickNode(summary, AppDriver.showsText("Continue to market"))

        assertTrue(AppDriver.waitFor { dialog("CrossSellingFragment")?.dialog != null })
        return dialog("CrossSellingFragment")!!.requireDialog().window!!.decorView
    }
}
