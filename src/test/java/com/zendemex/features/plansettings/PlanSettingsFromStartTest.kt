/*
 * Walks from plan settings into the cancellation funnel against the shared test backend. Both
 * screens are WebViews: webView waits until a page load has begun, and callPage invokes a named
 * JavaScript interface method by reflection, as the page's script would, then idles the looper. A
 * token from AccountScreens.login lets the test send the pages' HTTP requests itself, so the
 * backend's state change is checked directly. The store message is sent before the redirection,
 * and the funnel's expected URL carries the stored id 5001.
 */
package com.zendemex.features.plansettings

import android.app.Activity
import android.provider.Settings
import android.webkit.WebView
import com.zendemex.features.account.AccountScreens
import com.zendemex.features.legacy.ui.flows.subscription.settings.PlanSettingsActivity
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.CancellationFunnelActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Plan settings and the cancellation funnel from the app's start, signed in against the backend stand-in:
 * plan settings loads its page, whose "cancel" action opens the funnel of the stored subscription; the
 * funnel's page cancels the subscription at the stand-in and the funnel ends when the page says so.
 */
@RunWith(RobolectricTestRunner::class)
class PlanSettingsFromStartTest {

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

    private fun webView(activity: Activity): WebView {
        // The !! fails the test at once when the activity's view hierarchy has no WebView.
        val webView = AppDriver.find(activity.window.decorView, WebView::class.java)!!
        // lastLoadedUrl stays null until loadUrl is called, so this waits for the activity to
        // start its load.
        assertTrue(AppDriver.waitFor { shadowOf(webView).lastLoadedUrl != null })
        return webView
    }

    /** Calls [method] of the JavaScript interface [name] of [webView] as the page's script would. */
    private fun callPage(webView: WebView, name: String, method: String, json: String) {
        // Robolectric's shadow keeps the objects registered with addJavascriptInterface; the !!
        // fails when none is registered under name.
        val bridge = shadowOf(webView).getJavascriptInterface(name)!!
        // Looks up the method taking one String, the shape the page's script calls; isAccessible
        // allows the call even if the class or method is not public.
        bridge.javaClass.getMethod(method, String::class.java).apply { isAccessible = true }.invoke(bridge, json)
        // Runs the work the message posts to the main looper before the caller checks its effects.
        AppDriver.idle()
    }

    @Test
    fun `plan settings loads its page and its cancel action opens the funnel, which cancels at the stand-in`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        // A token for the test's own HTTP calls, apart from the app's signed-in session.
        val token = AccountScreens.login(backend.baseUrl(), "anna.schmidt@example.com", "Meals4Anna!")
        val planSettings = AppDriver.follow(PlanSettingsActivity.createIntent(RuntimeEnvironment.getApplication()))
        val page = webView(planSettings)
        // baseUrl is expected to end with a slash, since the path is appended to it directly.
        assertEquals(backend.baseUrl() + "account-settings/plan-settings?locale=en-US", shadowOf(page).lastLoadedUrl)
        // Fetches the same page with the token and requires the subscription id in its body.
        assertTrue("5001" in AccountScreens.call(backend.baseUrl(), "GET", "account-settings/plan-settings", token).second)

        callPage(page, "MobileApp", "postMessage", """{"type": "store", "subscriptionId": "5001"}""")
        callPage(page, "MobileApp", "postMessage", """{"type": "redirection", "direction": "cancelSubscription"}""")
        // The !! fails the test when the redirection started no activity.
        val intent = AppDriver.awaitStarted()!!
        assertEquals(CancellationFunnelActivity::class.java.name, intent.component?.className)

        val funnel = AppDriver.follow(intent)
        val funnelPage = webView(funnel)
        assertEquals(backend.baseUrl() + "account-settings/cancellation?subscription=5001&locale=en-US", shadowOf(funnelPage).lastLoadedUrl)
        // The test sends the funnel page's cancel POST itself, with an empty body, since it drives
        // the page's actions by hand.
        val (code, cancelled) = AccountScreens.call(backend.baseUrl(), "POST", "account-settings/cancellation?subscription=5001", token, "")
        assertEquals(200, code)
        assertTrue(cancelled, "CancelSubscription" in cancelled)
        // The subscriptions list must show a canceledAt value starting with 20, so any year from
        // 2000 to 2099 matches, with any whitespace around the colon.
        assertTrue(AccountScreens.call(backend.baseUrl(), "GET", "api/customers/me/subscriptions", token).second.contains(Regex("\"canceledAt\"\\s*:\\s*\"20")))

        val dataLayer = "MobileAppDataLayer"
        // Two data-layer events in order; the funnel is checked only after the second,
        // LeaveCancellation.
        callPage(funnelPage, dataLayer, "handleDataLayerEventPushed", """{"event": "gaEventTrigger", "gaEventAction": "CancelSubscription"}""")
        callPage(funnelPage, dataLayer, "handleDataLayerEventPushed", """{"event": "gaEventTrigger", "gaEventAction": "LeaveCancellation"}""")
        assertTrue(AppDriver.waitFor { funnel.isFinishing })
        // RESULT_OK is the result the funnel sets for its caller as it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(funnel).resultCode)
    }
}
