/*
 * Drives three app screens in Robolectric against one BackendServer shared by the whole class: app
 * info with its licences page, the data tracking switch, and the newsletter confirmation page. The
 * companion starts the server before any test and stops it after all of them. Each test sets the
 * animator scale to zero first and gets a fresh app process afterwards. A test starts a screen
 * with AppDriver.follow, polls with waitFor, taps views by tag and catches the next started intent
 * with awaitStarted.
 */
package com.zendemex.features.legacy.ui.flows.main.settings

import android.content.Context
import android.provider.Settings
import android.webkit.WebView
import com.zendemex.features.account.AccountScreens
import com.zendemex.features.legacy.features.mailsubscriptionconfirmation.ui.screen.MailSubscriptionConfirmationActivity
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.AppSettingsActivity
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.AppSettingsFragment
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.OpenSourceLicensesActivity
import com.zendemex.features.legacy.ui.flows.main.settings.datatracking.DataTrackingActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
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
 * The account tab's app screens from the app's start, against the backend stand-in: app info with its
 * licences, the data tracking switch, and the newsletter confirmation page.
 */
@RunWith(RobolectricTestRunner::class)
class AppScreensFromStartTest {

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

    /**
     * A getter, not a stored value, so each use asks RuntimeEnvironment for the application again
     * instead of keeping the one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `app info shows the version and opens the licences`() {
        val info = AppDriver.follow(AppSettingsActivity.createIntent(app))
        // The version number is not fixed here, so only the prefix is matched; waitFor returns a
        // Boolean that assertTrue checks.
        assertTrue(AppDriver.waitFor { AppDriver.texts(info.window.decorView).any { it.startsWith("Version") } })
        // Asserting tap's result makes a missing licences tag fail here, not later at
        // awaitStarted.
        assertTrue(AppDriver.tap(info, AppSettingsFragment.TAG_LICENSES))
        // The intent the tap started; !! fails the test if nothing was started.
        val intent = AppDriver.awaitStarted()!!
        // An intent without a component gives null here and fails the check.
        assertEquals(OpenSourceLicensesActivity::class.java.name, intent.component?.className)
        // The started intent is not launched on its own; follow starts it so its text can be read.
        val licences = AppDriver.follow(intent)
        assertTrue(AppDriver.waitFor { "Dagger and Hilt" in AppDriver.texts(licences.window.decorView) })
    }

    @Test
    fun `the data tracking switch turns optional tracking off and keeps it`() {
        val screen = AppDriver.follow(DataTrackingActivity.createIntent(app))
        assertTrue(AppDriver.tap(screen, DataTrackingActivity.TAG_SWITCH))
        // The name DataTrackingInitializer and the consent migration read at the next start.
        val preferences = app.getSharedPreferences("zendemex_shared_prefs", Context.MODE_PRIVATE)
        // The write is waited for, because getBoolean's default of true would hide a missing key.
        assertTrue(AppDriver.waitFor { preferences.contains("user:data:tracking") })
        assertFalse(preferences.getBoolean("user:data:tracking", true))
    }

    @Test
    fun `the newsletter confirmation loads the mailed link, which confirms at the stand-in`() {
        val token = AccountScreens.login(backend.baseUrl(), "anna.schmidt@example.com", "Meals4Anna!")
        // call returns the status as first and the body as second; this captures the first "token"
        // string value in the body, and !! fails if there is none.
        val webToken = Regex("\"token\"\\s*:\\s*\"([^\"]+)\"")
            .find(AccountScreens.call(backend.baseUrl(), "GET", "api/customers/1001/token", token).second)!!.groupValues[1]
        val link = backend.baseUrl() + "newsletter/confirm?token=$webToken"
        val page = AppDriver.follow(MailSubscriptionConfirmationActivity.createIntent(app, link, "Newsletter"))
        val webView = AppDriver.find(page.window.decorView, WebView::class.java)!!
        // The WebView shadow records the last URL passed to it; it stays null until the page is
        // loaded.
        assertTrue(AppDriver.waitFor { shadowOf(webView).lastLoadedUrl != null })
        assertEquals(link, shadowOf(webView).lastLoadedUrl)
        // Called without an auth token: the issued token gives 200 and an unknown one 404, so the
        // server checks the token itself.
        assertEquals(200, AccountScreens.call(backend.baseUrl(), "GET", "newsletter/confirm?token=$webToken", null).first)
        assertEquals(404, AccountScreens.call(backend.baseUrl(), "GET", "newsletter/confirm?token=unknown", null).first)
    }
}
