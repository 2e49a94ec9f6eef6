/*
 * Passes the web view's loading callbacks into the cookbook screen's state flow. A page start sets
 * isLoading. A page finish, a load error or an HTTP error clears it. Only a load error checks
 * isConnected and marks a network error when there is no connection; an HTTP error leaves
 * isNetworkError as it was.
 */
package com.zendemex.features.cookbook

import android.graphics.Bitmap
import android.webkit.WebView
import com.zendemex.features.cookbook.model.CookbookWebEvent
import com.zendemex.features.cookbook.model.CookbookWebState
import com.zendemex.web.api.MobileWebViewActionCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Writes the cookbook page's loading into [uiState]; a failed load without connection shows the network
 * error.
 */
class CookbookWebClientCallback(
    private val uiState: MutableStateFlow<CookbookWebState>,
    private val actionEvent: MutableStateFlow<CookbookWebEvent>,
    private val isConnected: () -> Boolean,
) : MobileWebViewActionCallback {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        uiState.update { it.copy(isLoading = true) }
    }

    override fun onPageFinished(view: WebView, url: String, pageLoadTime: Long) {
        uiState.update { it.copy(isLoading = false) }
    }

    override fun onCommonUri(url: String) = Unit

    /**
     * update retries its copy against the latest state value, so a concurrent write to other
     * fields is not lost.
     */
    override fun onError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) {
        uiState.update { it.copy(isLoading = false, isNetworkError = !isConnected()) }
    }

    override fun onHttpError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) {
        uiState.update { it.copy(isLoading = false) }
    }

    override fun getOverriddenUrl(originalUrl: String): String? = null

    override fun onLinkNotParsed(url: String) = Unit
}
