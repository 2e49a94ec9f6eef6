/*
 * Runs the real app under Robolectric against a backend server started once per class, then signs
 * in and opens the payment screen by class name. Each test drives that screen through AppDriver:
 * it taps by test tag, waits for texts, and checks the requests the backend logged. Texts are
 * gathered from the activity's window and from the windows of any dialog fragments, so drawer
 * contents count too. Animations are turned off before each test and a fresh process is simulated
 * after it, so every test starts again from sign-in.
 */
package com.zendemex.payment

import android.provider.Settings
import org.junit.After
import org.junit.Before
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AppCompatActivity
import com.zendemex.features.topupwallet.ui.TopUpWalletDrawerFragment
import com.zendemex.features.webbrowser.ui.WebBrowserActivity
import com.zendemex.route.TopUpWalletRoute
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The native payment screen (the main shell opens it later), signed in from the app's start against the
 * backend stand-in: the stored payment tokens, deleting one, and a payment attempt with another token,
 * which the stand-in's payment processor declines.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentScreenFromStartTest {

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

    /**
     * Common start of every test: sign in, launch the screen, and wait until the first token's
     * text appears.
     */
    private fun openPaymentScreen(): Activity {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val app = RuntimeEnvironment.getApplication()
        // An explicit Intent names the activity by its class-name string. AppDriver.follow starts
        // it and returns the resulting activity.
        val screen = AppDriver.follow(Intent().setClassName(app, "com.zendemex.payment.ui.PaymentScreenActivity"))
        // waitFor returns whether the condition came true in time. The message lists the texts
        // seen, to diagnose a screen that never loaded.
        assertTrue(texts(screen).toString(), AppDriver.waitFor { "Visa •••• 4242" in texts(screen) })
        return screen
    }

    /** The activity's window and the windows of the drawers (dialog fragments) it shows. */
    private fun windows(activity: Activity): List<View> = listOf(activity.window.decorView) +
        AppDriver.fragments(activity).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }

    /**
     * All windows' texts in one list: the activity's first, then each drawer's.
     */
    private fun texts(activity: Activity) = windows(activity).flatMap(AppDriver::texts)

    /**
     * Looks for the tag only in windows after the first one, so a view with the same tag on the
     * screen underneath is never tapped. Returns false if no drawer holds it.
     */
    private fun tapInDrawer(activity: Activity, tag: String): Boolean {
        // The result of waitFor is ignored. If no drawer appears within 3 seconds, drop(1) leaves
        // nothing and the method returns false.
        AppDriver.waitFor(3_000) { windows(activity).size > 1 }
        return windows(activity).drop(1).any { AppDriver.tap(activity, tag, it) }
    }

    /** Scrolls the Compose list tagged [tag] to its end, as a user reaching the button below the tokens does. */
    private fun scrollToEnd(activity: Activity, tag: String) {
        // Depth-first walk over semantics nodes. Every node tagged [tag] that has a ScrollBy
        // action is scrolled down by a large fixed distance.
        fun walkNode(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) node.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 10_000f)
            node.children.forEach(::walkNode)
        }
        // Searches the view tree for Compose roots (ViewRootForTest) and starts a semantics walk
        // from each root's unmerged node.
        fun walkView(view: View) {
            if (view is ViewRootForTest) walkNode(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walkView(view.getChildAt(i))
        }
        walkView(activity.window.decorView)
        // The condition is never true, so this always waits the full 500 ms for the scroll to
        // settle.
        AppDriver.waitFor(500) { false }
    }

    /** Spinners animate forever; with animations off, Compose stops them and the looper can go idle. */
    @Before
    fun animationsOff() {
        // Sets the global animator duration scale to 0 through the application's content resolver,
        // before the app starts.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `the stored tokens come from the stand-in and deleting one removes it there`() {
        val screen = openPaymentScreen()
        assertTrue("Mastercard •••• 5454" in texts(screen))

        // Opens the second row's delete icon, then confirms in the drawer that appears.
        AppDriver.tap(screen, "PaymentTokenRow2")
        AppDriver.tap(screen, "PaymentTokenRow2DeleteIcon")
        assertTrue(tapInDrawer(screen, "DeletePaymentTokenConfirm"))

        // Token 103's DELETE request must reach the backend, and the row's text must then leave
        // the screen.
        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("DELETE /payments-token/us/tokens/103") } })
        assertTrue(AppDriver.waitFor { "Mastercard •••• 5454" !in texts(screen) })
    }

    @Test
    fun `a payment attempt with another token reaches the stand-in and shows the declined status`() {
        val screen = openPaymentScreen()

        // Chooses another token, then scrolls so the update button below the list can be tapped.
        // The message shows the texts if the tag is not found.
        AppDriver.tap(screen, "PaymentTokenRow1")
        scrollToEnd(screen, "PaymentTokenList")
        assertTrue(texts(screen).toString(), AppDriver.tap(screen, "PaymentTokenUpdateCTA"))

        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("POST /payments/us/change") } })
        assertTrue(AppDriver.waitFor { "Payment declined" in texts(screen) })
        // The declined status is shown while the screen stays open.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun `the cash-credit card shows the stand-in's balance and opens the credits history`() {
        val screen = openPaymentScreen()
        assertTrue(AppDriver.waitFor { "$25.00" in texts(screen) })

        // The cash-credit card is tapped by its tag; the history entries are then expected on
        // screen.
        assertTrue(AppDriver.tap(screen, "TAG_CASH_CREDIT_INFO"))

        assertTrue(AppDriver.waitFor { "Used for order 8801" in texts(screen) })
        assertTrue("Cash credits added" in texts(screen) && "Bonus credits removed" in texts(screen))
    }

    @Test
    fun `the top-up drawer offers the stand-in's top-ups and a top-up is declined`() {
        val screen = openPaymentScreen()
        // Shows the drawer directly with the native-payment-methods entry point. show takes an
        // AppCompatActivity, hence the cast.
        TopUpWalletDrawerFragment.show(TopUpWalletRoute.EntryPoint.NATIVE_PAYMENT_METHODS, null, screen as AppCompatActivity)
        assertTrue(AppDriver.waitFor { "Pay $100.00, get $110.00" in texts(screen) })

        assertTrue(tapInDrawer(screen, "TOP_UP_OFFERS_BUTTON"))

        // Matched by prefix only, since a customer segment follows in the path.
        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("POST /payments/topups/customers/") } })
        assertTrue(AppDriver.waitFor { "Your top-up did not go through" in texts(screen) })
    }

    @Test
    fun `the top-up drawer's terms link opens the terms page, not the FAQ`() {
        val screen = openPaymentScreen()
        TopUpWalletDrawerFragment.show(TopUpWalletRoute.EntryPoint.NATIVE_PAYMENT_METHODS, null, screen as AppCompatActivity)
        assertTrue(AppDriver.waitFor { "Pay $100.00, get $110.00" in texts(screen) })

        // Finds the link by its content description and clicks it in the first drawer window that
        // contains it.
        val termsLink = { node: SemanticsNode -> node.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Terms and conditions apply.") }
        AppDriver.clickNode(windows(screen).drop(1).first { AppDriver.nodes(it).any(termsLink) }, termsLink)

        // awaitStarted returns the next started Intent, which must target the web browser
        // activity. Following it yields the page whose WebView is checked.
        val browser = AppDriver.awaitStarted()!!
        assertEquals(WebBrowserActivity::class.java.name, browser.component?.className)
        val page = AppDriver.follow(browser)
        val webView = AppDriver.find(page.window.decorView, WebView::class.java)!!
        // The URL is loaded after the page starts, so the test waits before comparing it with the
        // backend's base URL plus the terms path and locale.
        assertTrue(AppDriver.waitFor { shadowOf(webView).lastLoadedUrl != null })
        assertEquals(backend.baseUrl() + "terms?locale=en-US", shadowOf(webView).lastLoadedUrl)
    }
}
