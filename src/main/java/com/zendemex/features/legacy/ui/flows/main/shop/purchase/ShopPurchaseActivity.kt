/*
 * Shows a web page in a full-screen WebView with JavaScript and DOM storage on. The address, title
 * and optional CSS come from intent extras built by createDefaultIntent. After each page finishes
 * loading, the CSS is injected as a new style element if it is not blank. The WebView's history is
 * saved with the activity state and drives the back key.
 */
package com.zendemex.features.legacy.ui.flows.main.shop.purchase

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.zendemex.route.ShopPurchasePageRoute
import dagger.hilt.android.AndroidEntryPoint

/**
 * The brand's web plans and checkout page, where a prospect picks a plan and subscribes, under
 * [EXTRA_TITLE]; [EXTRA_CSS], when given, is added to each page loaded.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ShopPurchaseActivity : Hilt_ShopPurchaseActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the title extra is missing, the title is left empty.
        title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val css = intent.getStringExtra(EXTRA_CSS).orEmpty()
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                // This runs for every finished page, including pages reached by links, so the
                // style is added again on each navigation.
                override fun onPageFinished(view: WebView, url: String?) {
                    if (css.isNotBlank()) {
                        // Escapes the CSS so it fits in a single-quoted JavaScript string.
                        // Backslashes go first, so the backslashes later added for quotes are not
                        // doubled; then quotes are escaped and newlines become spaces. For
                        // example, a{content:'x'} becomes a{content:\'x\'}.
                        val style = css.replace("\\", "\\\\").replace("'", "\\'").replace("\n", " ")
                        view.evaluateJavascript(
                            "(function(){var s=document.createElement('style');s.innerHTML='$style';document.head.appendChild(s);})()",
                            null,
                        )
                    }
                }
            }
        }
        setContentView(webView)
        // On a fresh start the page is loaded from EXTRA_URL. After recreation, restoreState
        // brings back the WebView's history and page instead of loading again.
        if (savedInstanceState == null) {
            webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This saves the WebView's own state into the same bundle that onCreate later passes to
        // restoreState.
        webView.saveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back steps through the page history first and closes the activity only when there is no
        // history left.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_CSS = "EXTRA_CSS"
        private const val EXTRA_CHECKOUT_TYPE = "EXTRA_CHECKOUT_TYPE"

        fun createDefaultIntent(
            context: Context,
            url: String,
            title: String,
            css: String,
            type: ShopPurchasePageRoute.ShopPurchaseCheckoutType,
        ): Intent = Intent(context, ShopPurchaseActivity::class.java)
            .putExtra(EXTRA_URL, url)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_CSS, css)
            .putExtra(EXTRA_CHECKOUT_TYPE, type.name)
    }
}
