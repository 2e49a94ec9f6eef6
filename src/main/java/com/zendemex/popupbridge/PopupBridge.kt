package com.zendemex.popupbridge

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import timber.log.Timber
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Lets a web page of the app open a pop-up (e.g. a payment provider's login) the way a browser
 * would: the page calls `window.popupBridge.open(url)` and the URL opens in the device's browser,
 * which returns to the app through its own link scheme.
 */
class PopupBridge @Inject constructor() {

    private var activity = WeakReference<Activity>(null)

    fun onCreate(activity: Activity, webView: WebView) {
        this.activity = WeakReference(activity)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.addJavascriptInterface(this, JAVASCRIPT_INTERFACE)
    }

    @JavascriptInterface
    fun open(url: String) {
        val host = activity.get() ?: return
        host.runOnUiThread {
            try {
                host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                Timber.e(e, "No browser for the pop-up $url")
            }
        }
    }

    private companion object {
        const val JAVASCRIPT_INTERFACE = "popupBridge"
    }
}
