package com.zendemex.features.legacy.ui.flows.main.tabs.explore

import com.zendemex.features.legacy.ui.flows.main.recipe.search.RecipeSearchActivity
import com.zendemex.features.legacy.ui.flows.main.recipe.tabs.all.RecipeArchiveFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The explore tab from the app's start, signed in against the backend stand-in: it lists the stand-in's
 * recipe archive, and its search finds recipes by their text.
 */
@RunWith(RobolectricTestRunner::class)
class ExploreFromStartTest {

    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = TestBackend.start()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun `explore lists the archive and its search finds recipes by text`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val explore = AppDriver.follow(ExploreActivity.createIntent(RuntimeEnvironment.getApplication()))
        assertTrue(AppDriver.waitFor { "Beef Tacos" in AppDriver.texts(explore.window.decorView) })

        assertTrue(AppDriver.tap(explore, RecipeArchiveFragment.TAG_SEARCH_ENTRY))
        val intent = AppDriver.awaitStarted()!!
        assertEquals(RecipeSearchActivity::class.java.name, intent.component?.className)
        val search = AppDriver.follow(intent)
        AppDriver.type(search, RecipeSearchActivity.TAG_TEXT, "tikka")
        assertTrue(AppDriver.tap(search, RecipeSearchActivity.TAG_SEARCH))
        assertTrue(AppDriver.waitFor { "Chicken Tikka Masala" in AppDriver.texts(search.window.decorView) })
        assertFalse("Beef Tacos" in AppDriver.texts(search.window.decorView))
    }
}
