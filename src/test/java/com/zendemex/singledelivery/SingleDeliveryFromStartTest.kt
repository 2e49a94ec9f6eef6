package com.zendemex.singledelivery

import com.zendemex.features.legacy.features.home.ui.screen.HomeFragment
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.features.passwordlesslogin.finish.FinishPasswordlessLoginNavigator
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import com.zendemex.route.deeplink.model.action.WeekAction
import com.zendemex.singledelivery.ui.SingleDeliveryFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A week's single delivery screen, opened as the app opens a week by id (the deep-link action that the
 * main shell hands to the home, which shows the week's single delivery screen): Anna's upcoming week
 * 2026-W52 shows its order header, its order summary and the recipes chosen for it in the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SingleDeliveryFromStartTest {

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

    @Test
    fun `a week opened by id shows its order summary and recipes`() {
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        assertTrue(AppDriver.waitFor { AppDriver.fragments(main).any { it is HomeFragment && it.isVisible } })
        EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), FinishPasswordlessLoginNavigator.NavigatorEntryPoint::class.java)
            .routeCoordinator()
            .navigateTo(DeepLinkInternalRoute(DeepLinkTarget.Action(WeekAction.OpenWeekById(SeedDates.week("2026-W52")), MainRoute.NavigationTabId.HOME)))
        // The route starts the main shell again on that action, which hands it to the home tab that takes it.
        AppDriver.settle(main)
        fun screen() = AppDriver.started().flatMap { AppDriver.fragments(it) }.firstOrNull { it is SingleDeliveryFragment && it.isVisible }

        assertTrue(AppDriver.waitFor { screen() != null })
        val screen = screen()!!.requireView()
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.waitFor { "Scheduled" in AppDriver.texts(screen) })
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(screen) })
        // The order summary: the chosen box's meals and add-ons, and its change-meals action
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).any { "3 meals" in it })
        assertTrue(AppDriver.texts(screen).toString(), "Change meals" in AppDriver.texts(screen))
    }
}
