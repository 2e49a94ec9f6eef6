/*
 * Loads pages into one WebView and connects them to the app. It turns on JavaScript and DOM
 * storage and installs the navigation client. It also sets token and version cookies and an
 * Authorization header before each load, and adds the given CSS after every finished page. Each
 * JSON message a page posts to the bridge is parsed and then sent on the main thread to the
 * processor and to every added listener.
 */
package com.zendemex.web.client.implementation

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.tracking.datatracking.DataTrackingManager
import com.zendemex.web.api.DebuggableWebClient
import com.zendemex.web.api.MobileWebViewActionInterface
import com.zendemex.web.api.WebViewAction
import com.zendemex.web.client.WebClient
import com.zendemex.web.client.cookies.CookieSetter
import javax.inject.Inject
import org.json.JSONObject

/**
 * The app's [WebClient]: [webView] navigates through [baseWebClient], its pages post their actions as
 * JSON through the JavaScript bridge `window.[BRIDGE_NAME].postMessage(json)`, and each action goes
 * on the main thread to [webEventProcessor] and to any debugging listener.
 */
@SuppressLint("SetJavaScriptEnabled")
class DefaultWebClient(
    private val webEventProcessor: MobileWebViewActionInterface,
    private val webView: WebView,
    private val baseWebClient: BaseWebClient,
) : WebClient, DebuggableWebClient {

    /**
     * These are set by member injection after construction, because the constructor takes no
     * injected arguments. loadUrl and clearCookies fail if they are called before injection.
     */
    @Inject
    lateinit var cookieManager: CookieSetter

    @Inject
    lateinit var buildConfigProvider: BuildConfigProvider

    @Inject
    lateinit var trackingManager: DataTrackingManager

    private val listeners = mutableListOf<MobileWebViewActionInterface>()
    private val mainThread = Handler(Looper.getMainLooper())
    /**
     * Stays set after the load, so each later navigation or reload of this client gets the same
     * CSS until the next loadUrl replaces it.
     */
    private var pendingCss: String? = null
    private var lastAccessToken: String? = null
    /**
     * The headers of the last loadUrl; reload(url) sends them again.
     */
    private var lastHeaders: Map<String, String> = emptyMap()

    init {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = baseWebClient
        baseWebClient.onPageLoaded = { pendingCss?.let(::injectCss) }
        // The interface is registered here, before any loadUrl, so the first page can already see
        // window.MobileApp.
        webView.addJavascriptInterface(Bridge(), BRIDGE_NAME)
    }

    override fun loadUrl(
        url: String,
        css: String?,
        accessToken: String?,
        customHeaders: Map<String, String>?,
        refreshToken: String,
    ) {
        pendingCss = css
        lastAccessToken = accessToken
        // Custom headers go in first, so a token's Authorization header overwrites any custom one
        // with the same key. For example, token "abc" gives "Bearer abc". A null or empty token
        // adds no header and no cookie.
        val headers = buildMap {
            customHeaders?.let(::putAll)
            if (!accessToken.isNullOrEmpty()) put("Authorization", "Bearer $accessToken")
        }
        lastHeaders = headers
        // The cookies are set before webView.loadUrl so that the first request already carries
        // them.
        if (!accessToken.isNullOrEmpty()) cookieManager.setCookie(url, ACCESS_TOKEN_COOKIE, accessToken)
        if (refreshToken.isNotEmpty()) cookieManager.setCookie(url, REFRESH_TOKEN_COOKIE, refreshToken)
        // The app_version cookie is set on every load, whether or not there is a token.
        cookieManager.setCookie(url, APP_VERSION_COOKIE, buildConfigProvider.versionName)
        webView.loadUrl(url, headers)
    }

    override fun runJavaScript(script: String) {
        webView.evaluateJavascript(script, null)
    }

    override fun reload() {
        webView.reload()
    }

    override fun reload(url: String) {
        // Reuses the last headers but does not set cookies or change the pending CSS again.
        webView.loadUrl(url, lastHeaders)
    }

    override fun clearCookies() {
        cookieManager.clearCookies()
    }

    override fun addListener(listener: MobileWebViewActionInterface) {
        listeners += listener
    }

    /** Adds [css] to the page as a style element. */
    private fun injectCss(css: String) {
        // quote makes the CSS a JavaScript string literal with quotes and newlines escaped, so CSS
        // that contains them does not break the script.
        val quoted = JSONObject.quote(css)
        runJavaScript("(function(){var s=document.createElement('style');s.innerHTML=$quoted;document.head.appendChild(s);})();")
    }

    private fun dispatch(action: WebViewAction) {
        // The processor is called first, then the listeners in the order they were added.
        webEventProcessor.onMobileActionEventReceived(action)
        listeners.forEach { it.onMobileActionEventReceived(action) }
    }

    /** What the pages call; the web view calls it on a background thread. */
    private inner class Bridge {
        @JavascriptInterface
        fun postMessage(json: String) {
            // Parsing runs on the web view's bridge thread; JSON that cannot be read becomes
            // WebViewAction.Unknown.
            val action = WebViewAction.fromJson(json)
            // Handing off to the main thread lets handlers touch the UI.
            mainThread.post { dispatch(action) }
        }
    }

    companion object {
        /** The name of the JavaScript object the pages post their actions to. */
        const val BRIDGE_NAME = "MobileApp"
        private const val ACCESS_TOKEN_COOKIE = "access_token"
        private const val REFRESH_TOKEN_COOKIE = "refresh_token"
        private const val APP_VERSION_COOKIE = "app_version"
    }
}
