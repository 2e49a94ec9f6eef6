package com.zendemex.features.standalonewallet

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.DialogFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The benefits tab's standalone wallet (the main shell opens it later), signed in from the app's start
 * against the backend stand-in: the customer's discounts as cards (the plan's voucher WELCOME20, applied
 * to the next box, and a rewards discount that can take its place), and swapping them through the
 * replace-discount drawer, which the stand-in records for the week.
 */
@RunWith(RobolectricTestRunner::class)
class StandaloneWalletFromStartTest {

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

    @After
    fun nextProcess() = AppDriver.freshProcess()

    private fun windows(activity: Activity): List<View> = listOf(activity.window.decorView) +
        AppDriver.fragments(activity).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }

    private fun texts(activity: Activity) = windows(activity).flatMap(AppDriver::texts)

    /** Clicks the nearest clickable around the Compose text [text]. */
    private fun clickComposeText(activity: Activity, text: String): Boolean {
        val node = AppDriver.nodes(activity.window.decorView).firstOrNull(AppDriver.showsText(text)) ?: return false
        val clickable = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } ?: return false
        clickable.config[SemanticsActions.OnClick].action?.invoke()
        AppDriver.idle()
        return true
    }

    @Test
    fun `the wallet lists the stand-in's discounts and a rewards discount replaces the applied one`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val screen = AppDriver.follow(
            Intent().setClassName(app, "com.zendemex.features.standalonewallet.landing.ui.StandaloneWalletActivity"),
        )
        assertTrue(AppDriver.waitFor { "15% off" in texts(screen) })
        var shown = texts(screen)
        assertTrue(shown.toString(), "Your discounts" in shown && "20% off" in shown && "On your next 3 boxes" in shown)
        // WELCOME20 is applied to the next box, the rewards discount can take its place.
        assertTrue(shown.toString(), shown.indexOf("Applied to your next box") < shown.indexOf("20% off"))
        assertTrue(shown.toString(), shown.indexOf("Available") in shown.indexOf("20% off")..shown.indexOf("15% off"))

        assertTrue(clickComposeText(screen, "Use this discount"))
        assertTrue(AppDriver.waitFor { "Replace and apply" in texts(screen) })
        assertTrue(AppDriver.tap(screen, "REPLACE_DISCOUNT_BUTTON", windows(screen).last()))

        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("POST /api/customers/me/wallet/selections") } })
        assertTrue(AppDriver.waitFor {
            val now = texts(screen)
            now.indexOf("Available") in 0 until now.indexOf("20% off") && now.indexOf("Applied to your next box") > now.indexOf("20% off")
        })
    }

    @Test
    fun `a member's rewards card opens the loyalty tab`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        val screen = AppDriver.follow(
            Intent().setClassName(app, "com.zendemex.features.standalonewallet.landing.ui.StandaloneWalletActivity"),
        )
        assertTrue(AppDriver.waitFor { "Your rewards" in texts(screen) })
        assertTrue(clickComposeText(screen, "Your rewards"))
        assertTrue(AppDriver.waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.getStringExtra("BUNDLE_TAB_ID") == "LOYALTY_PROGRAM" }
        })
    }
}
