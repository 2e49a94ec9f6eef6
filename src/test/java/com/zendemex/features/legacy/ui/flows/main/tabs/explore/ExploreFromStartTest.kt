package com.zendemex.features.legacy.ui.flows.main.tabs.explore

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import com.zendemex.cookbookrecipes.recipes.ui.view.TAG_RECIPE_SHARE
import com.zendemex.design.component.blank.ZestBlankScreenComponentTestTags
import com.zendemex.features.legacy.ui.flows.main.recipe.search.RecipeSearchActivity
import com.zendemex.features.legacy.ui.flows.main.recipe.tabs.all.RecipeArchiveFragment
import com.zendemex.features.account.AccountScreens
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The explore tab from the app's start, signed in against the backend stand-in: it lists the stand-in's
 * recipe archive, a recipe's share opens the system share sheet with its link, its search finds recipes by their
 * text, and a cuisine filter narrows them. With the stand-in down, the archive shows its error and loads again from it,
 * and the search tells its error.
 */
@RunWith(RobolectricTestRunner::class)
class ExploreFromStartTest {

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
    fun `explore lists the archive, shares a recipe's link, its search finds recipes by text and a cuisine filter narrows them`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val explore = AppDriver.follow(ExploreActivity.createIntent(RuntimeEnvironment.getApplication()))
        val shown = AppDriver.waitFor { "Steak Frites" in AppDriver.texts(explore.window.decorView) }
        assertTrue("${AppDriver.texts(explore.window.decorView)} ${AppDriver.fragments(explore).map { it.javaClass.simpleName }}", shown)

        // A recipe's share action opens the system share sheet with the recipe's link from the stand-in
        assertTrue(AppDriver.tap(explore, TAG_RECIPE_SHARE))
        val share = AppDriver.awaitStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION")
        val link = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(link.toString(), link?.startsWith("https://www.zendemex.example/recipes/") == true)

        assertTrue(AppDriver.tap(explore, RecipeArchiveFragment.TAG_SEARCH_ENTRY))
        val intent = AppDriver.awaitStarted()!!
        assertEquals(RecipeSearchActivity::class.java.name, intent.component?.className)
        val search = AppDriver.follow(intent)
        AppDriver.type(search, RecipeSearchActivity.TAG_TEXT, "tuscan")
        assertTrue(AppDriver.tap(search, RecipeSearchActivity.TAG_SEARCH))
        assertTrue(AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(search.window.decorView) })
        assertFalse("Steak Frites" in AppDriver.texts(search.window.decorView))

        // Rice dishes, then only the Italian one with that cuisine chosen in the filters (options from the stand-in)
        AppDriver.type(search, RecipeSearchActivity.TAG_TEXT, "rice")
        assertTrue(AppDriver.tap(search, RecipeSearchActivity.TAG_SEARCH))
        val found = AppDriver.waitFor { AppDriver.texts(search.window.decorView).containsAll(listOf("Recipes found: 4", "Thai Green Curry with Prawns", "Honey Soy Salmon")) }
        assertTrue(AppDriver.texts(search.window.decorView).toString(), found)
        assertTrue(AppDriver.tap(search, RecipeSearchActivity.TAG_FILTERS))
        val filters = AppDriver.fragments(search).filterIsInstance<DialogFragment>().single().requireDialog().window!!.decorView
        assertTrue(AppDriver.clickText(filters, "Cuisines"))
        assertTrue(AppDriver.waitFor { AppDriver.clickText(filters, "Italian") })
        assertTrue(AppDriver.clickText(filters, "Back"))
        val apply = ArrayList<View>().also { filters.findViewsWithText(it, "Apply filters", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        apply.single().performClick()
        val narrowed = AppDriver.waitFor { AppDriver.texts(search.window.decorView).let { "Mushroom Risotto" in it && "Honey Soy Salmon" !in it } }
        assertTrue(AppDriver.texts(search.window.decorView).toString(), narrowed)
    }

    @Test
    fun `with the backend down the archive shows its error and tries again from it, and the search tells its error`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val port = backend.port()
        backend.stop()
        val explore = AppDriver.follow(ExploreActivity.createIntent(RuntimeEnvironment.getApplication()))
        assertTrue(AppDriver.texts(explore.window.decorView).toString(), AppDriver.waitFor { "Try again" in AppDriver.texts(explore.window.decorView) })
        assertFalse("Steak Frites" in AppDriver.texts(explore.window.decorView))

        assertTrue(AppDriver.tap(explore, RecipeArchiveFragment.TAG_SEARCH_ENTRY))
        val search = AppDriver.follow(AppDriver.awaitStarted()!!)
        AppDriver.type(search, RecipeSearchActivity.TAG_TEXT, "tuscan")
        assertTrue(AppDriver.tap(search, RecipeSearchActivity.TAG_SEARCH))
        val told = AppDriver.waitFor { "An unexpected error occurred. Please try again." in AppDriver.texts(search.window.decorView) }
        assertTrue(AppDriver.texts(search.window.decorView).toString(), told)

        // The stand-in is back: a new search and the archive's retry find the recipes
        backend = BackendServer.start(port, TestBackend.seed)
        assertTrue(AppDriver.tap(search, RecipeSearchActivity.TAG_SEARCH))
        assertTrue(AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(search.window.decorView) })
        assertTrue(AppDriver.tap(explore, ZestBlankScreenComponentTestTags().primaryCta))
        assertTrue(AppDriver.texts(explore.window.decorView).toString(), AppDriver.waitFor { "Steak Frites" in AppDriver.texts(explore.window.decorView) })
    }
}
