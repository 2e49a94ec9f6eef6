package com.zendemex.features.legacy.features.home

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.zendemex.design.component.button.ZestButtonView
import com.statsig.androidlocalevalsdk.StatsigClient
import com.zendemex.androidapp.initializer.StatsigHiltInitializer
import com.zendemex.feature.editdelivery.edit.ui.EditDeliveryFragment
import com.zendemex.features.legacy.features.home.ui.screen.HomeFragment
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The week actions of Anna's first upcoming week card on the home tab (2026-W52), which show with the plan and menu
 * separation (`plan_menu_separation`, on in the stand-in's US configuration): edit delivery opens the edit-delivery
 * sheet on that week, and choose meals sends the main shell the storefront link of that week, as it does for a
 * customer in the weekly navigation experiment (the Statsig stand-in allocates no one; Anna is allocated here as the
 * Statsig console would).
 */
@RunWith(RobolectricTestRunner::class)
class HomeCardActionsFromStartTest {

    companion object {
        private val WEEK = SeedDates.week("2026-W52")
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start { seed ->
                seed.getAsJsonObject("configurations").getAsJsonObject("US").getAsJsonObject("features")
                    .add("plan_menu_separation", JsonObject().apply { addProperty("enabled", true) })
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `the upcoming card's edit delivery opens the week's sheet and choose meals its storefront link`() {
        val app = RuntimeEnvironment.getApplication()
        val wrapper = StatsigHiltInitializer().also { it.create(app) }.statsigInitializer
        val statsig = wrapper.javaClass.getDeclaredField("sdk").apply { isAccessible = true }.get(wrapper) as StatsigClient
        statsig.overrideExperiment("dsat_5202_navigation_experiment", "Variation2", emptyMap())
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        val root = main.window.decorView
        assertTrue(AppDriver.waitFor { AppDriver.fragments(main).any { it is HomeFragment && it.isVisible } })
        assertTrue(AppDriver.waitFor { button(root, "TAG_BUTTON_TEXToutlined$WEEK") != null })
        button(root, "TAG_BUTTON_TEXToutlined$WEEK")!!.performClick()
        val sheet = { AppDriver.fragments(main).filterIsInstance<EditDeliveryFragment>().firstOrNull() }
        assertTrue(AppDriver.waitFor { sheet() != null })
        val arguments = sheet()!!.requireArguments()
        assertTrue(arguments.toString(), arguments.keySet().any { @Suppress("DEPRECATION") arguments.get(it) == WEEK })
        sheet()!!.dismissNow()

        // Choose meals starts the main shell again with the storefront link of the week.
        button(root, "TAG_BUTTON_TEXTprimary$WEEK")!!.performClick()
        val extras = AppDriver.awaitStarted()?.extras
        val sent = extras?.keySet()?.map { @Suppress("DEPRECATION") extras.get(it) }.toString()
        assertTrue(sent, "OpenStorefrontScreenOfSelectedWeek" in sent && WEEK in sent)
    }

    /** The card's button tagged [tag]: the delegate sets its action as the view's click listener. */
    private fun button(root: View, tag: String): ZestButtonView? {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(root).filterIsInstance<ZestButtonView>().firstOrNull { b -> b.isShown && AppDriver.nodes(b).any { it.config.getOrNull(SemanticsProperties.TestTag) == tag } }
    }
}
