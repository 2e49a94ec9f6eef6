/*
 * Loads a page through the default web client on a Robolectric WebView whose shadow runs the
 * page-load callbacks, then checks when the extra CSS is evaluated as JavaScript.
 */
package com.zendemex.web.client.implementation

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.zendemex.androidapp.di.modules.BuildConfigurationModule
import com.zendemex.web.client.cookies.CookieSetter
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's web client loading a page with extra styling: the style goes into the page once it has
 * loaded, as the WebClient contract says.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultWebClientTest {

    @Test
    fun `the css is added to the page once it has loaded, not while it starts loading`() {
        val webView = WebView(ApplicationProvider.getApplicationContext<Application>())
        // Makes the shadow invoke the client's page callbacks when a page loads, which is what
        // lets the CSS step run at all.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        val buildConfig = BuildConfigurationModule().provideBuildConfigProvider()
        val client = DefaultWebClient({}, webView, BaseWebClient(null, buildConfig)).apply {
            cookieManager = CookieSetter()
            buildConfigProvider = buildConfig
        }

        client.loadUrl("https://www.zendemex.example/faq", "header { display: none; }", null, null)
        // Right after loadUrl nothing has been evaluated yet, because the callbacks are still
        // queued on the main looper.
        assertNull(shadowOf(webView).lastEvaluatedJavascript)

        // Running the queued main-looper tasks delivers the finished-load callback, and only after
        // it has the CSS been injected.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("header { display: none; }"))
    }
}
