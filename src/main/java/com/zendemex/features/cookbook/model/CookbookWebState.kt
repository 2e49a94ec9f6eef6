package com.zendemex.features.cookbook.model

/**
 * The web cookbook: the page at [url] (loaded with [headers]), whether it loads, whether the network is
 * gone, and whether the page asked to close it.
 */
data class CookbookWebState(
    val url: String,
    val headers: Map<String, String>,
    val isLoading: Boolean,
    val isNetworkError: Boolean,
    val shouldCloseScreen: Boolean,
) {
    val inProgress: Boolean get() = isLoading

    val noInternet: Boolean get() = isNetworkError

    companion object {
        val EMPTY = CookbookWebState(url = "", headers = emptyMap(), isLoading = false, isNetworkError = false, shouldCloseScreen = false)
    }
}
