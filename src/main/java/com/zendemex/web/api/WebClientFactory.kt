package com.zendemex.web.api

import android.webkit.WebView
import com.zendemex.web.client.WebClient
import com.zendemex.web.client.implementation.BaseWebClient

/**
 * Sets [WebView]s up for the app's web pages.
 */
interface WebClientFactory {
    /**
     * A client for [webView]: the page's actions go to [webEventProcessor], its loading to [callback];
     * [baseWebClient] handles the web view's navigation (by default one that follows [callback]).
     */
    fun create(
        webEventProcessor: MobileWebViewActionInterface,
        webView: WebView,
        callback: MobileWebViewActionCallback,
        baseWebClient: BaseWebClient? = null,
    ): WebClient
}
