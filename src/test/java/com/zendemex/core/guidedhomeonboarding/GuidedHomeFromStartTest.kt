package com.zendemex.core.guidedhomeonboarding

import com.statsig.androidlocalevalsdk.StatsigClient
import com.zendemex.androidapp.initializer.StatsigHiltInitializer
import com.zendemex.features.legacy.features.home.ui.screen.HomeFragment
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The guided home of a customer in her first weeks: with the `guided_home_onboarding` flag on, her subscription
 * eligible in the stand-in's onboarding config and her allocated to the guided onboarding experiment (as the Statsig
 * console would), the home tab shows the guided home: her first delivery with the onboarding info for its status,
 * the later weeks behind its button.
 */
@RunWith(RobolectricTestRunner::class)
class GuidedHomeFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.startWith("guided_home_onboarding") { seed ->
                // Anna as a new customer: her first delivery is the box on its way. The stand-in's weeks move at each
                // cut-off, so from then to the week's end this week holds the week before it: that one goes, and her
                // first box is the first of the home's weeks (from the current one on) on any day
                seed.getAsJsonArray("subscriptions")[0].asJsonObject.run {
                    addProperty("guidedHomeOnboarding", true)
                    addProperty("firstDeliveryWeek", "2026-W51")
                }
                seed.getAsJsonObject("deliveries").getAsJsonObject("subscriptions").getAsJsonObject("5001")
                    .getAsJsonArray("weeks").run { remove(first { it.asJsonObject["id"].asString == "2026-W50" }) }
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun `a new customer's home is the guided home of her first delivery`() {
        val app = RuntimeEnvironment.getApplication()
        val wrapper = StatsigHiltInitializer().also { it.create(app) }.statsigInitializer
        val statsig = wrapper.javaClass.getDeclaredField("sdk").apply { isAccessible = true }.get(wrapper) as StatsigClient
        statsig.overrideExperiment("guided_onboarding_homepage_iteration", "v1_with_onboarding_comms", emptyMap())
        val main = AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!") as MainActivity
        val root = main.window.decorView
        assertTrue(AppDriver.waitFor { AppDriver.fragments(main).any { it is HomeFragment && it.isVisible } })
        // Her first delivery's card with the onboarding info for a box on its way, the later weeks behind the button
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Show future deliveries" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Your box is on its way" in AppDriver.texts(root) })
    }
}
