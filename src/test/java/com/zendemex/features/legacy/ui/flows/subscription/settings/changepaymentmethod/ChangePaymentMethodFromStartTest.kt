/*
 * Drives the change-payment-method screen end to end under Robolectric against a test backend that
 * is shared by the whole class. The test signs in through AppDriver and reads the access token
 * from the backend's request log. It then opens the activity by class name and checks the URL and
 * Authorization header of the WebView's last load. Next it calls the page's "MobileApp" JavaScript
 * bridge twice, first with a store message and then with a success redirection. Finally it expects
 * the screen to finish with RESULT_OK and the stored subscription id.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod

import android.provider.Settings
import org.junit.Before
import android.app.Activity
import android.content.Intent
import android.webkit.WebView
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
import org.robolectric.Shadows.shadowOf

/**
 * Change payment method on the web payment wallet page, signed in from the app's start against the backend
 * stand-in: the page is loaded with the customer's access token, and its success action ends the screen with
 * the subscription it changed.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePaymentMethodFromStartTest {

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
        // Robolectric gives each test a fresh application, so the global scale is written again
        // before every test.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @Test
    fun `the wallet page opens with the customer's token and its success action returns the subscription`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        // Takes the newest logged request that names the signed-in address, and keeps everything
        // after its first "token="; a line ending "token=abc" yields "abc". If no line matches,
        // last throws NoSuchElementException.
        val token = backend.requests().last { " as anna.schmidt@example.com " in it }.substringAfter("token=")
        val app = RuntimeEnvironment.getApplication()
        val screen = AppDriver.follow(
            Intent().setClassName(app, "com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod.ChangePaymentMethodActivity"),
        )
        // The found WebView is forced non-null, so a screen without one fails here with a
        // NullPointerException rather than at an assertion.
        val webView = shadowOf(AppDriver.find(screen.window.decorView, WebView::class.java)!!)

        // The page may load after the activity starts, so the URL is polled before the checks
        // below read it.
        assertTrue(AppDriver.waitFor { webView.lastLoadedUrl != null })
        assertTrue(webView.lastLoadedUrl.startsWith("https://www.zendemex.example/my-account/payment"))
        assertEquals("Bearer $token", webView.lastAdditionalHttpHeaders["Authorization"])

        val bridge = webView.getJavascriptInterface("MobileApp")
        // Reflection with isAccessible lets the test invoke postMessage even when the bridge class
        // or method is not public.
        val postMessage = bridge.javaClass.getDeclaredMethod("postMessage", String::class.java).apply { isAccessible = true }
        // Order matters: the store message supplies the id "5001" that the result intent is
        // expected to carry once the redirection below ends the screen.
        postMessage.invoke(bridge, """{"type": "store", "subscriptionId": "5001"}""")
        postMessage.invoke(bridge, """{"type": "redirection", "direction": "changePaymentMethodSuccess"}""")

        // isFinishing turns true as soon as finish() is called, so the result code and intent can
        // be read from the shadow right after.
        assertTrue(AppDriver.waitFor { screen.isFinishing })
        val result = shadowOf(screen)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("5001", result.resultIntent.getStringExtra("KEY_SUBSCRIPTION_ID"))
    }
}
