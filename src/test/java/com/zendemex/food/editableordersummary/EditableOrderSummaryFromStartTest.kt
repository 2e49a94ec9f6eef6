package com.zendemex.food.editableordersummary

import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.food.editableordersummary.ui.screen.EditableOrderSummaryDialogFragment
import com.zendemex.route.screen.StoreHostScreen
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The order summary as the shop opens it: Anna's storefront asks its cart action for the cart of the week on
 * display, whose route the app's route coordinator hands to the order summary's navigator. The summary lists her
 * saved meals from the stand-in's menu under the week's delivery day, with the button that confirms the order.
 */
@RunWith(RobolectricTestRunner::class)
class EditableOrderSummaryFromStartTest {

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
    fun `the shop's cart shows the week's order from the stand-in`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, host.fragmentProvider.getFragment(StoreHostScreen))
            .commitNow()
        assertTrue(AppDriver.waitFor { AppDriver.fragments(host).any { it is StorefrontFragment } })
        val storefront = AppDriver.fragments(host).filterIsInstance<StorefrontFragment>().first()
        assertTrue(AppDriver.waitFor { runCatching { storefront.weekId() }.isSuccess })
        storefront.viewModel.openCart(storefront.viewModel::confirm)

        // The summary opens on the activity the app has on screen
        fun summaries() = (listOf(host) + AppDriver.started()).flatMap { AppDriver.fragments(it) }.filterIsInstance<EditableOrderSummaryDialogFragment>()
        assertTrue(AppDriver.waitFor { summaries().isNotEmpty() })
        val summary = summaries().first()
        fun screen() = summary.requireDialog().window!!.decorView
        fun texts() = AppDriver.texts(screen())
        // The week's delivery day in the top bar and her first saved meals of 2026-W52 (the rows the window shows), the
        // floating button that confirms the order
        val shown = listOf("Delivery on " + TestBackend.day("2026-12-23", "EEEE, MMM d"), "Creamy Tuscan Chicken", "Crispy Halloumi Tacos", "Confirm order")
        assertTrue(texts().toString(), AppDriver.waitFor { texts().containsAll(shown) })
    }
}
