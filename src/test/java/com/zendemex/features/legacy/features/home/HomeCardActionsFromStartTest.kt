package com.zendemex.features.legacy.features.home

import com.statsig.androidlocalevalsdk.StatsigClient
import com.zendemex.androidapp.initializer.StatsigHiltInitializer
import com.zendemex.feature.editdelivery.edit.ui.EditDeliveryFragment
import com.zendemex.features.food.mealcompletion.ui.view.MealCompletionBottomDrawerFragment
import com.zendemex.features.legacy.features.home.ui.screen.HomeFragment
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The week actions of Anna's first upcoming week card on the home tab (2026-W52), which show with the plan and menu
 * separation (`plan_menu_separation`, on in the stand-in's US configuration): edit delivery opens the edit-delivery
 * sheet on that week, and choose meals sends the main shell the storefront link of that week, as it does for a
 * customer in the weekly navigation experiment (the seed allocates Dana only; Anna is allocated here as the
 * Statsig console would), and the shell opens that week's storefront with its meals from the stand-in. The seed's
 * Statsig puts Dana in that experiment (`Variation2`): her card's choose meals opens the week's storefront,
 * where a swap in her box is saved and "Continue to market" runs the post-selection queue: the meal completion drawer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class HomeCardActionsFromStartTest {

    companion object {
        private val WEEK = SeedDates.week("2026-W52")
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.startWith("plan_menu_separation")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @After
    fun newProcess() = AppDriver.freshProcess()

    @Test
    fun `the upcoming card's edit delivery opens the week's sheet and choose meals the week's storefront`() {
        val app = RuntimeEnvironment.getApplication()
        val wrapper = StatsigHiltInitializer().also { it.create(app) }.statsigInitializer
        val statsig = wrapper.javaClass.getDeclaredField("sdk").apply { isAccessible = true }.get(wrapper) as StatsigClient
        statsig.overrideExperiment("dsat_5202_navigation_experiment", "Variation2", emptyMap())
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        val root = main.window.decorView
        assertTrue(AppDriver.waitFor { AppDriver.fragments(main).any { it is HomeFragment && it.isVisible } })
        // The card's buttons, labelled from the home's strings; taps go through their Compose buttons
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { AppDriver.texts(root).containsAll(listOf("Choose meals", "Edit delivery")) })
        assertTrue(AppDriver.tap(main, "TAG_BUTTON_TEXToutlined$WEEK"))
        val sheet = { AppDriver.fragments(main).filterIsInstance<EditDeliveryFragment>().firstOrNull() }
        assertTrue(AppDriver.waitFor { sheet() != null })
        val arguments = sheet()!!.requireArguments()
        assertTrue(arguments.toString(), arguments.keySet().any { @Suppress("DEPRECATION") arguments.get(it) == WEEK })
        sheet()!!.dismissNow()

        // Choose meals starts the main shell again with the storefront link of the week, which opens its storefront
        assertTrue(AppDriver.tap(main, "TAG_BUTTON_TEXTprimary$WEEK"))
        val shell = AppDriver.follow(AppDriver.awaitStarted()!!) as MainActivity
        val storefront = { AppDriver.fragments(shell).firstOrNull { it is StorefrontFragment && it.isVisible } }
        assertTrue(AppDriver.fragments(shell).toString(), AppDriver.waitFor { storefront() != null })
        val shown = { AppDriver.texts(storefront()!!.requireView()) }
        // Its toolbar names the week by its delivery day; the week's meals in Anna's box
        val day = TestBackend.day("2026-12-23", "EEEE, MMM d")
        assertTrue(shown().toString(), AppDriver.waitFor { shown().containsAll(listOf(day, "Creamy Tuscan Chicken", "Crispy Halloumi Tacos")) })
    }

    @Test
    fun `Dana's choose meals opens the week's storefront, whose continue to market opens the meal completion drawer`() {
        // Her sign-in shows the loyalty onboarding over the main shell
        AppDriver.signIn("dana.weber@example.com", "Meals4Dana!")
        val main = AppDriver.started().filterIsInstance<MainActivity>().last()
        // She swaps a meal of her full box, saved; "Continue to market" runs the queue: the meal completion drawer
        val store = StoreDriver.swapFromHomeCard(main, WEEK)
        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("PUT /api/menus/$WEEK/selection") } })
        assertTrue(AppDriver.texts(store).toString(), AppDriver.waitFor { "Continue to market" in AppDriver.texts(store) })
        AppDriver.clickNode(store, AppDriver.showsText("Continue to market"))
        val drawer = { AppDriver.started().flatMap { AppDriver.fragments(it) }.filterIsInstance<MealCompletionBottomDrawerFragment>().lastOrNull() }
        val texts = { drawer()?.dialog?.window?.decorView?.let(AppDriver::texts).orEmpty() }
        assertTrue(backend.requests().takeLast(10).toString(), AppDriver.waitFor { "Your order is saved!" in texts() })
    }
}
