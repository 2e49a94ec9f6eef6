/*
 * Robolectric tests launch the app to onboarding, then use the onboarding fragment's route
 * coordinator to open the country or language picker. An entry is picked through the real list
 * views. Results are read from the country_prefs shared preferences, the server's request log and
 * the activity shown afterwards. The server is shared by the class, and the app is reset after
 * each test.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings.country

import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.languageselection.ui.screen.LanguageSelectionActivity
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowFragment
import com.zendemex.route.CountrySelectionRoute
import com.zendemex.route.LanguageSelectionRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Country and language selection, reached through the app's routes from a new install: the picked
 * country's configuration comes from the stand-in and the app starts again reading it; a picked
 * language becomes the country's locale.
 */
@RunWith(RobolectricTestRunner::class)
class CountryAndLanguageFromStartTest {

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

    /**
     * The preferences file the pickers write; tests read the country code, language and locale
     * keys from it after a pick.
     */
    private fun country() = RuntimeEnvironment.getApplication().getSharedPreferences("country_prefs", 0)

    /**
     * Starts from the launcher so navigation goes through the coordinator onboarding itself uses;
     * single() requires exactly one onboarding flow fragment. Returns the activity
     * AppDriver.settle reports after the navigation.
     */
    private fun open(route: com.zendemex.navigation.Route) = AppDriver.follow(
        RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!,
    ).let { onboarding ->
        AppDriver.fragments(onboarding).filterIsInstance<OnboardingFlowFragment>().single().routeCoordinator.navigateTo(route)
        AppDriver.settle(onboarding)
    }

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `picking a country switches the configuration and starts the app again in it`() {
        val screen = open(CountrySelectionRoute)
        assertEquals(CountrySelectionActivity::class.java, screen.javaClass)
        val list = screen.findViewById<ListView>(com.zendemex.features.legacy.R.id.listViewCountries)
        // Builds each row through the adapter's getView to find Germany by its text, and uses that
        // index as both position and id.
        val germany = (0 until list.adapter.count).first { (list.adapter.getView(it, null, list) as TextView).text == "Germany" }

        // A pick must save the code and locale, request configurations from the server, and
        // restart the app into the main activity.
        list.performItemClick(list.getChildAt(germany), germany, germany.toLong())
        val shown = AppDriver.settle(screen)

        assertEquals("DE", country().getString("country_code", null))
        assertEquals("de-DE", country().getString("country_locale", null))
        assertTrue(backend.requests().any { it.startsWith("GET /api/configurations") })
        assertEquals(MainActivity::class.java, shown.javaClass)
    }

    @Test
    fun `picking a language makes it the country's locale`() {
        val screen = open(LanguageSelectionRoute)
        assertEquals(LanguageSelectionActivity::class.java, screen.javaClass)
        val list = screen.findViewById<RecyclerView>(com.zendemex.features.languageselection.R.id.recyclerViewLanguages)
        // waitFor's result is ignored; if the list stayed empty, the lookup below finds no row and
        // throws.
        AppDriver.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // A RecyclerView creates child views only during layout, so it is measured and laid out at
        // 1080x1920 before its children are searched.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val nederlands = (0 until list.childCount).map { list.getChildAt(it) }
            .first { AppDriver.texts(it).any { text -> text.equals("Nederlands", ignoreCase = true) } }

        // The row is found by a case-insensitive match on its text, then clicked as a whole.
        nederlands.performClick()
        AppDriver.settle(screen)

        assertEquals("nl", country().getString("country_language", null))
        // The locale is built as language-country, so a code of BE must give nl-BE; the code is
        // read back rather than assumed.
        assertEquals("nl-${country().getString("country_code", null)}", country().getString("country_locale", null))
    }
}
