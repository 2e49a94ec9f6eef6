package com.zendemex.web.client.implementation

import android.graphics.Bitmap
import android.os.SystemClock
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.web.api.MobileWebViewActionCallback

/**
 * The navigation of the app's web views: web pages load in place, other links (mail, phone, other
 * apps) go to [callback] as common URIs, and loading progress and errors are reported to [callback].
 * Subclasses take some URLs themselves in [processUrlOverriding].
 */
open class BaseWebClient(
    var callback: MobileWebViewActionCallback?,
    protected val buildConfigProvider: BuildConfigProvider,
) : WebViewClient() {

    private var pageStartedAt = 0L

    /** Called with the web view once each page has loaded, before [callback] hears of it. */
    var onPageLoaded: ((WebView) -> Unit)? = null

    /** True when the app takes [url] itself instead of the web view loading it. */
    open fun processUrlOverriding(view: WebView, url: String): Boolean {
        val scheme = url.substringBefore(':', "").lowercase()
        if (scheme == "http" || scheme == "https") return false
        callback?.onCommonUri(url)
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        processUrlOverriding(view, request.url.toString())

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = processUrlOverriding(view, url)

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStartedAt = SystemClock.elapsedRealtime()
        callback?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        onPageLoaded?.invoke(view)
        callback?.onPageFinished(view, url, SystemClock.elapsedRealtime() - pageStartedAt)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Only the page itself failing counts, not one of its images or scripts.
        if (request.isForMainFrame) {
            callback?.onError(view, error.errorCode, error.description, request.url.toString())
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request.isForMainFrame) {
            callback?.onHttpError(view, errorResponse.statusCode, errorResponse.reasonPhrase.orEmpty(), request.url.toString())
        }
    }
}
