/*
 * Opens DeliveryHeaderFragment for week 2026-W52 of subscription 5001 over the shop activity after
 * signing in. One backend serves the whole class. Animations are switched off before each test,
 * and a fresh process follows each one. The first test waits until home deliveries have loaded
 * before checking the header's state and date. The second re-attaches the header's view after
 * asking for a tap target while it was detached. The third checks the banner container after an
 * empty banner and then a payment banner.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.zendemex.core.homedeliveries.di.HomeDeliveriesEntryPoint
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.DeliveryBannerUiModel
import com.zendemex.features.legacy.ui.flows.deliveryheader.view.DeliveryHeaderFragment
import com.zendemex.features.paymentbanner.ui.model.BannerType
import com.zendemex.features.paymentbanner.ui.model.PaymentBannerUiModel
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The delivery header of Anna's coming week 2026-W52, signed in against the backend stand-in: after the home's
 * delivery cards have loaded her weeks (the tab the app opens first), the header, opened over the shop as my
 * deliveries' header pager would show it, tells the week's state and day.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryHeaderFromStartTest {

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

    @Before
    fun animationsOff() {
        // A zero animator scale makes animated changes end at once, so the waits do not depend on
        // animation time.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    /**
     * Runs after every test, so the next sign-in starts from a new process.
     */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `the header of a coming week tells its state and day`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        // Blocks until the home deliveries provider emits for weeks 1 to 15, so the header opens
        // over weeks already loaded. After 20 seconds the timeout throws and fails the test.
        EntryPointAccessors.fromApplication(app, HomeDeliveriesEntryPoint::class.java).homeDeliveriesProvider()
            .observe((1..15).toList()).timeout(20, TimeUnit.SECONDS).blockingFirst()
        val host = AppDriver.follow(ShopActivity.createIntent(app)) as FragmentActivity
        val header = DeliveryHeaderFragment.getInstance("5001", SeedDates.week("2026-W52"))
        // commitNow adds the header at once, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, header).commitNow()

        // The header must show both Scheduled and the delivery date written with the pattern EEE,
        // MMM d.
        assertTrue(AppDriver.waitFor { AppDriver.texts(header.requireView()).containsAll(listOf("Scheduled", TestBackend.day("2026-12-23", "EEE, MMM d"))) })
    }

    @Test
    fun `a tap target asked for while the header's view is detached is dropped once it attaches`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = AppDriver.follow(ShopActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        val header = DeliveryHeaderFragment.getInstance("5001", SeedDates.week("2026-W52"))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, header).commitNow()
        // The container the header was added into, kept so the view can be put back later.
        val content = header.requireView().parent as ViewGroup
        content.removeView(header.requireView())
        // Makes the menu visible and asks for the feature discovery while the view is off the
        // window.
        header.setMenuVisibility(true)
        header.showDeliveryTrackingFeatureDiscovery("Track your box", "See where it is")

        // Attaching merges the view's own observer, with the waiting listener, into the window's and kills it
        content.addView(header.requireView())
        // Passes once the re-attached view has been laid out.
        assertTrue(AppDriver.waitFor { header.requireView().isLaidOut })
    }

    @Test
    fun `a payment banner shows again after an empty banner hid its container`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = AppDriver.follow(ShopActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        val header = DeliveryHeaderFragment.getInstance("5001", SeedDates.week("2026-W52"))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, header).commitNow()
        // A top-up payment banner with a button and plain message text.
        val topUp = PaymentBannerUiModel(
            id = "top-up", url = null, browserTitle = "", backgroundColor = Color.White, bannerType = BannerType.TopUp,
            buttonText = "Top up", buttonColor = ZestButtonDefaults.ColorPresets.primaryNegative, buttonBorder = null,
            closeButtonAccessibilityText = null, contentColor = Color.Black, iconContentDescription = "Close",
            messageText = AnnotatedStringWrapper(plainString = "Top up your wallet"),
        )

        // The empty banner hides the container first, and the payment banner must make it visible
        // again.
        header.renderBanner(DeliveryBannerUiModel.Empty)
        header.renderBanner(DeliveryBannerUiModel.Payment(topUp))
        assertEquals(View.VISIBLE, header.requireView().findViewById<View>(R.id.bannerContainer).visibility)
    }
}
