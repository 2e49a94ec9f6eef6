package com.zendemex.features.cookbook

import android.provider.Settings
import android.webkit.WebView
import com.zendemex.features.account.AccountScreens
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ExploreActivity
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
import org.robolectric.Shadows.shadowOf

/**
 * With the configuration's `cookbook_web` feature on, explore shows the web cookbook: the stand-in's cookbook page,
 * with its own back button as explore is a screen of its own here, and no connection notice (the device is online).
 */
@RunWith(RobolectricTestRunner::class)
class CookbookFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.startWith("cookbook_web")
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
    fun `explore loads the stand-in's cookbook page`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val explore = AppDriver.follow(ExploreActivity.createIntent(RuntimeEnvironment.getApplication()))
        assertTrue(AppDriver.waitFor { AppDriver.fragments(explore).any { it is CookbookWebFragment } })
        fun loaded() = AppDriver.find(explore.window.decorView, WebView::class.java)?.let { shadowOf(it).lastLoadedUrl }
        assertTrue(AppDriver.waitFor { loaded() != null })
        val url = loaded()!!
        assertTrue(url, url.startsWith(backend.baseUrl() + "cookbook?") && "showBackButton=true" in url)
        assertEquals(200, AccountScreens.call(url, "GET", "", null).first)
        // The page draws its Close as the app asks: not for the cookbook tab, where it would close the main screen
        assertTrue(">Close<" in AccountScreens.call(url, "GET", "", null).second)
        assertFalse(">Close<" in AccountScreens.call(url.replace("showBackButton=true", "showBackButton=false"), "GET", "", null).second)
        // On the device's network the page shows without the no-connection notice over it.
        assertFalse("There is an issue with your internet connection." in AppDriver.texts(explore.window.decorView))
    }
}
