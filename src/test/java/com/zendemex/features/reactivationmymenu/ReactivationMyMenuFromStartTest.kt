package com.zendemex.features.reactivationmymenu

import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.route.screen.ReactivationMyMenuScreen
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The menu tab of a customer whose subscriptions are all cancelled (the stand-in's Clara): the main shell shows it as
 * its deactivated-deliveries tab through the app's FragmentProvider; here it comes the same way into a Hilt activity.
 */
@RunWith(RobolectricTestRunner::class)
class ReactivationMyMenuFromStartTest {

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
    fun cancelledCustomerSeesHerPlanToReactivate() {
        AppDriver.signIn("clara.nowak@example.com", "BackForMore7")
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, host.fragmentProvider.getFragment(ReactivationMyMenuScreen))
            .commitNow()
        val root = host.window.decorView
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Your Classic plan" in AppDriver.texts(root) })
        assertTrue(AppDriver.texts(root).toString(), AppDriver.texts(root).containsAll(listOf("\$59.94 per week", "Reactivate plan")))
        // The coming-up recipes: the menu of the week her reactivation would first deliver
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "Creamy Tuscan Chicken" in AppDriver.texts(root) })
    }
}
