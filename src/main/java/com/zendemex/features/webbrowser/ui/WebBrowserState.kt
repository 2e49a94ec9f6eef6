package com.zendemex.features.webbrowser.ui

/**
 * What the in-app browser shows: the page at [url] under [title], loaded with [accessToken] and
 * [headers]; [screenName] names it for tracking.
 */
data class WebBrowserState(
    val url: String,
    val title: String,
    val headers: Map<String, String>,
    val screenName: String,
    val accessToken: String,
    val cleanTheWebStorageOnDestroy: Boolean,
    val isTokenLoading: Boolean,
    val isPageLoading: Boolean,
    val isNetworkUnavailable: Boolean,
    val showWebViewDebugLabel: Boolean,
    val shouldShowLoader: Boolean,
) {
    /** A progress indicator shows while the token or (when asked for) the page loads. */
    val inProgress: Boolean get() = isTokenLoading || (shouldShowLoader && isPageLoading)

    val noInternet: Boolean get() = isNetworkUnavailable

    val inDebug: Boolean get() = showWebViewDebugLabel

    companion object {
        val EMPTY = WebBrowserState(
            url = "",
            title = "",
            headers = emptyMap(),
            screenName = "",
            accessToken = "",
            cleanTheWebStorageOnDestroy = false,
            isTokenLoading = false,
            isPageLoading = false,
            isNetworkUnavailable = false,
            showWebViewDebugLabel = false,
            shouldShowLoader = false,
        )
    }
}
