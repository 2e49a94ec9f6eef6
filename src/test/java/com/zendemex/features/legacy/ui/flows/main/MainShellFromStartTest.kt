package com.zendemex.features.legacy.ui.flows.main

import android.view.View
import com.zendemex.core.bottomnavigation.view.MainBottomNavigationTestTags
import com.zendemex.features.onboarding.R
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.navigation.NavigationItem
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
 * The main shell from the app's start, against the backend stand-in: a signed-in customer's bottom bar, built from
 * her subscriptions, and a tap on a tab; a new install going on as a guest lands on the shop.
 */
@RunWith(RobolectricTestRunner::class)
class MainShellFromStartTest {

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

    /** The tab whose fragment shows, or null. */
    private fun shownTab(main: MainActivity): NavigationItem? = main.presenter.getNavigationItems()
        .firstOrNull { main.supportFragmentManager.findFragmentByTag(it.TAG)?.isHidden == false }?.type

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `a signed-in customer lands on the main shell's home tab, and a tap on the bar switches tab`() {
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        assertTrue(AppDriver.waitFor { shownTab(main) == NavigationItem.HOME })

        val tabs = main.presenter.getNavigationItems()
        // Her subscription is active: home first; this build's brand (ready to eat) rates its meals in the second tab.
        assertEquals(listOf(NavigationItem.HOME, NavigationItem.RATE), tabs.take(2).map { it.type })
        assertEquals(NavigationItem.ACCOUNT_SETTINGS, tabs.last().type)
        // A tap on the bar's profile tab
        assertTrue(AppDriver.tap(main, MainBottomNavigationTestTags.tab(tabs.last().bottomNavigationItem.title)))

        assertTrue(AppDriver.waitFor { shownTab(main) == NavigationItem.ACCOUNT_SETTINGS })
    }

    @Test
    fun `a customer whose subscriptions are all cancelled lands on the reactivation home tab`() {
        val main = AppDriver.signIn("clara.nowak@example.com", "BackForMore7") as MainActivity
        assertTrue(AppDriver.waitFor { shownTab(main) == NavigationItem.REACTIVATION_HOME })

        assertEquals(NavigationItem.REACTIVATION_HOME, main.presenter.getNavigationItems().first().type)
        assertTrue(AppDriver.waitFor { "Welcome back, Clara" in AppDriver.texts(main.window.decorView) })
    }

    @Test
    fun `a customer without a subscription lands on the shop landing tab`() {
        val main = AppDriver.signIn("ben.okafor@example.com", "CookWithBen22") as MainActivity
        assertTrue(AppDriver.waitFor { shownTab(main) == NavigationItem.SHOP_LANDING })
    }

    @Test
    fun `a new install going on as a guest opens the shop through the main shell`() {
        val app = RuntimeEnvironment.getApplication()
        val onboarding = AppDriver.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val plans = onboarding.findViewById<View>(R.id.buttonPrimaryRoot)
        val before = AppDriver.started().size

        assertTrue(AppDriver.tap(onboarding, "ZEST_BUTTON", plans))
        val shown = AppDriver.settle(onboarding)

        // The plans link opens the main shell's shop: the shop landing screen while the guest's bar has no shop tab.
        val started = AppDriver.started().drop(before)
        assertEquals(1, started.filterIsInstance<MainActivity>().size)
        assertEquals(ShopActivity::class.java, shown.javaClass)
    }
}
