package com.zendemex.features.webbrowser.ui

import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title

/**
 * What the in-app browser opens, from its route.
 */
data class WebBrowserInitParams(
    val url: BrowserUrl,
    val title: Title,
    val headers: Map<String, String> = emptyMap(),
    val screenName: String = "",
    val cleanTheWebStorageOnDestroy: Boolean = false,
    val shouldShowLoader: Boolean = false,
)
