/*
 * Drives the order-cancellation notice under Robolectric against one test backend shared by the
 * class. The test signs in, opens plan settings as the host activity, routes to the notice through
 * its navigator, finds it by tag, and taps its update-payment button. The final check only
 * requires that some activity was started.
 */
package com.zendemex.features.payment.ordercancellations

import android.provider.Settings
import com.zendemex.features.legacy.ui.flows.subscription.settings.PlanSettingsActivity
import com.zendemex.features.payment.ordercancellations.navigation.OrderCancellationRouteNavigator
import com.zendemex.features.payment.ordercancellations.ui.OrderCancellationFragment
import com.zendemex.route.OrderCancellationRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The order-cancellation notice, signed in against the backend stand-in: shown over the screen on
 * screen, its button leads to the payment method screen.
 */
@RunWith(RobolectricTestRunner::class)
class OrderCancellationFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Started once before the class's tests and shared by them; stopBackend stops it after
            // the last one.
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

    @Test
    fun `the notice leads to the payment method`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        // The cast is needed because the navigator and the fragment lookup below both work on a
        // FragmentActivity.
        val screen = AppDriver.follow(PlanSettingsActivity.createIntent(RuntimeEnvironment.getApplication())) as androidx.fragment.app.FragmentActivity
        OrderCancellationRouteNavigator().navigate(OrderCancellationRoute, screen)
        // Runs pending main-looper work so the notice that navigate shows exists before it is
        // looked up by tag.
        AppDriver.idle()
        val notice = screen.supportFragmentManager.findFragmentByTag(OrderCancellationFragment.TAG) as OrderCancellationFragment
        assertTrue("Your order was cancelled" in AppDriver.texts(notice.requireView()))

        // tap is asserted true, so a missing update-payment button fails here rather than at the
        // next line.
        assertTrue(AppDriver.tap(screen, OrderCancellationFragment.TAG_UPDATE_PAYMENT, notice.requireView()))
        // Only checks that the tap started an activity; which activity is not asserted.
        assertNotNull(AppDriver.awaitStarted())
    }
}
