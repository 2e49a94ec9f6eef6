package com.zendemex.web.api

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * Hears how a web view's pages load and which links they open.
 */
interface MobileWebViewActionCallback {

    fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) = Unit

    /** [url] finished loading, [pageLoadTime] milliseconds after it started. */
    fun onPageFinished(view: WebView, url: String, pageLoadTime: Long)

    /** The page opened [url], a link the app does not handle itself (a web page, mail or phone link). */
    fun onCommonUri(url: String)

    /** The page could not be loaded (no connection, unknown host...). */
    fun onError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String)

    /** The server answered the page with an HTTP error. */
    fun onHttpError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String)

    /** Another URL to load instead of [originalUrl], or null to load it. */
    fun getOverriddenUrl(originalUrl: String): String?

    /** The page opened [url], a link of the app's own that it takes as a deep link. */
    fun onDeepLinkParsed(url: String) = Unit

    /** The page opened [url], an app link the app could not read. */
    fun onLinkNotParsed(url: String)
}
