package com.zendemex.features.mymenu

import android.view.View
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.features.pastdeliveries.PastDeliveriesScreens
import com.zendemex.route.screen.MyMenuScreen
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The my menu deliveries tab, which the main shell shows in place of my deliveries with the my menu deliveries flag
 * on: the weekly navigation bar over the single week screen of each of Anna's weeks from the stand-in; a week tapped in
 * the bar shows its page; the bar's first tab, past deliveries, a page that leads to them. It comes from
 * the app's FragmentProvider into a Hilt activity, as the shell gets it.
 */
@RunWith(RobolectricTestRunner::class)
class MyMenuFromStartTest {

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

    @After
    fun newProcess() = AppDriver.freshProcess()

    private fun showTab(): View {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, host.fragmentProvider.getFragment(MyMenuScreen))
            .commitNow()
        return host.window.decorView
    }

    @Test
    fun `the tab pages through the weeks with their single week screens`() {
        val root = showTab()
        // The bar shows Anna's weeks by their delivery days; the tapped week's page shows the recipes chosen for it
        val day = TestBackend.day("2026-12-23", "d")
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { day in AppDriver.texts(root) })
        AppDriver.clickNode(root, AppDriver.showsText(day))
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(root) })
    }

    @Test
    fun `the bar's past deliveries page leads to the recipes of her past deliveries`() {
        val root = showTab()
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Rate the recipes of your past deliveries" in AppDriver.texts(root) })
        AppDriver.clickNode(root, AppDriver.showsText("See past deliveries"))
        PastDeliveriesScreens.assertPastRecipesOpened()
    }
}
