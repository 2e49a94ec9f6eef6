package com.zendemex.features.giftsanddiscounts

import android.provider.Settings
import org.junit.Before
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.zendemex.design.component.button.ZestButtonView
import com.zendemex.features.giftsanddiscounts.R
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Gifts and discounts (the account and benefits screens open it later), signed in from the app's start
 * against the backend stand-in, whose voucher rules decide: an unknown, an expired and an already attached
 * code each get the app's error, a voucher of a kind the plan already has asks to replace it, and replacing
 * attaches it there.
 */
@RunWith(RobolectricTestRunner::class)
class GiftsAndDiscountsFromStartTest {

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

    private fun windows(activity: Activity): List<View> = listOf(activity.window.decorView) +
        AppDriver.fragments(activity).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }

    private fun texts(activity: Activity) = windows(activity).flatMap(AppDriver::texts)

    private fun apply(screen: Activity, code: String) {
        screen.findViewById<EditText>(R.id.editTextDiscountCode).setText(code)
        screen.findViewById<ZestButtonView>(R.id.buttonApply).performClick()
        AppDriver.idle()
    }

    /** Spinners animate forever; with animations off, Compose stops them and the looper can go idle. */
    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @Test
    fun `an unknown code gets the app's error and a clashing voucher replaces the current one once confirmed`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val screen = AppDriver.follow(
            Intent().setClassName(app, "com.zendemex.features.giftsanddiscounts.ui.GiftAndDiscountActivity"),
        )
        val codeField = screen.findViewById<EditText>(R.id.editTextDiscountCode)

        apply(screen, "NOT-A-CODE")
        assertTrue(AppDriver.waitFor { codeField.error?.toString() == "This voucher code is not valid." })
        apply(screen, "SPRING24")
        assertTrue(AppDriver.waitFor { codeField.error?.toString() == "This voucher code has expired." })
        apply(screen, "WELCOME20")
        assertTrue(AppDriver.waitFor { codeField.error?.toString() == "This voucher cannot be used for your plan." })

        apply(screen, "SAVE15")
        assertTrue(AppDriver.waitFor { "Replace your current discount?" in texts(screen) })
        val drawer = windows(screen).last()
        assertTrue(AppDriver.tap(screen, "BenefitClashingReplace", drawer))

        assertTrue(AppDriver.waitFor { "Your discount was added to your plan." in texts(screen) })
        val attaches = backend.requests().filter { it.startsWith("POST /api/customers/8f0c2a4e-5b7d-4c1e-9a3f-1d2e3f4a5b6c/distributables") }
        assertEquals(5, attaches.size)
    }
}
