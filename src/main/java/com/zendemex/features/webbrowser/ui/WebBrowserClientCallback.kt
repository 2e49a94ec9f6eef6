/*
 * Bridges web view callbacks into two flows the screen owns. uiState is changed with update, which
 * copies the current state, so fields such as token loading stay as they were. actionEvent is
 * overwritten with the latest event. A StateFlow drops a value equal to the current one, so the
 * same deep link or HTTP error twice in a row emits once unless the value is reset in between.
 */
package com.zendemex.features.webbrowser.ui

import android.graphics.Bitmap
import android.webkit.WebView
import com.zendemex.web.api.MobileWebViewActionCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Writes the page's loading into the browser's [uiState] and its errors and deep links into
 * [actionEvent]; a failed load without connection shows the no-internet state.
 */
class WebBrowserClientCallback(
    private val uiState: MutableStateFlow<WebBrowserState>,
    private val actionEvent: MutableStateFlow<WebBrowserEvent>,
    private val isConnected: () -> Boolean,
) : MobileWebViewActionCallback {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        uiState.update { it.copy(isPageLoading = true) }
    }

    override fun onPageFinished(view: WebView, url: String, pageLoadTime: Long) {
        uiState.update { it.copy(isPageLoading = false) }
    }

    override fun onCommonUri(url: String) = Unit

    /**
     * Connectivity is checked once, at error time; an error while connected sets
     * isNetworkUnavailable back to false.
     */
    override fun onError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) {
        uiState.update { it.copy(isPageLoading = false, isNetworkUnavailable = !isConnected()) }
    }

    /**
     * HTTP errors leave the loading and network flags as they are; only an event is sent.
     */
    override fun onHttpError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) {
        actionEvent.value = WebBrowserEvent.TrackHttpError(failingUrl, errorCode, description.toString())
    }

    override fun getOverriddenUrl(originalUrl: String): String? = null

    override fun onDeepLinkParsed(url: String) {
        actionEvent.value = WebBrowserEvent.OpenDeepLink(url)
    }

    override fun onLinkNotParsed(url: String) = Unit
}
