package com.zendemex.features.paymentmethods

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import com.zendemex.processout.ProcessOutSdk
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The payment methods drawer, opened from the payment screen's "add payment method" (signed in from the
 * app's start against the backend stand-in): it lists the methods the stand-in offers, and a card goes to
 * ProcessOut, whose stand-in declines to tokenise it, so the drawer shows the app's error and leads back.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsDrawerFromStartTest {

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

    /** Spinners animate forever; with animations off, Compose stops them and the looper can go idle. */
    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    private fun windows(activity: Activity): List<View> = listOf(activity.window.decorView) +
        AppDriver.fragments(activity).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }

    private fun texts(activity: Activity) = windows(activity).flatMap(AppDriver::texts)

    @Test
    fun `the drawer lists the stand-in's methods and a card is declined by the processor stand-in`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val screen = AppDriver.follow(Intent().setClassName(app, "com.zendemex.payment.ui.PaymentScreenActivity"))
        assertTrue(AppDriver.waitFor { "Visa •••• 4242" in texts(screen) })

        assertTrue(AppDriver.tap(screen, "AddPaymentMethod"))
        assertTrue(AppDriver.waitFor { "Credit or debit card" in texts(screen) && "PayPal" in texts(screen) })
        assertTrue(backend.requests().any { it.startsWith("GET /checkout/us/payment/methods") })

        assertTrue(AppDriver.tap(screen, "CREDIT_CARD", windows(screen).last()))
        assertTrue(AppDriver.waitFor { ProcessOutSdk.MESSAGE_UNAVAILABLE in texts(screen) })
        assertTrue(AppDriver.tap(screen, "PAYMENT_METHODS_ERROR_CTA", windows(screen).last()))
        assertTrue(AppDriver.waitFor { "Add a payment method" in texts(screen) })
    }
}
