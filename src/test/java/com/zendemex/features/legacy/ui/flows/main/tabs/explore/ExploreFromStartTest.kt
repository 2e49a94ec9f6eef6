package com.zendemex.features.legacy.ui.flows.main.tabs.explore

import android.provider.Settings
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
 * recipe archive, and its search finds recipes by their text.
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
    fun `explore lists the archive and its search finds recipes by text`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val explore = AppDriver.follow(ExploreActivity.createIntent(RuntimeEnvironment.getApplication()))
        val shown = AppDriver.waitFor { "Salmon Teriyaki" in AppDriver.texts(explore.window.decorView) }
        assertTrue("${AppDriver.texts(explore.window.decorView)} ${AppDriver.fragments(explore).map { it.javaClass.simpleName }}", shown)

        assertTrue(AppDriver.tap(explore, RecipeArchiveFragment.TAG_SEARCH_ENTRY))
        val intent = AppDriver.awaitStarted()!!
        assertEquals(RecipeSearchActivity::class.java.name, intent.component?.className)
        val search = AppDriver.follow(intent)
        AppDriver.type(search, RecipeSearchActivity.TAG_TEXT, "tikka")
        assertTrue(AppDriver.tap(search, RecipeSearchActivity.TAG_SEARCH))
        assertTrue(AppDriver.waitFor { "Chicken Tikka Masala" in AppDriver.texts(search.window.decorView) })
        assertFalse("Salmon Teriyaki" in AppDriver.texts(search.window.decorView))
    }
}
