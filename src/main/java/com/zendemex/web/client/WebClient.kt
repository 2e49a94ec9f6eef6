package com.zendemex.web.client

/**
 * Loads pages into one web view for the app: with the customer's token, the page's extra styling,
 * and the bridge through which the page sends its actions.
 */
interface WebClient {

    /**
     * Loads [url], sending [accessToken] (as a bearer token and a cookie) and [customHeaders]; [css] is
     * added to the page once it has loaded; [refreshToken] goes along as a cookie when given.
     */
    fun loadUrl(
        url: String,
        css: String?,
        accessToken: String?,
        customHeaders: Map<String, String>?,
        refreshToken: String = "",
    )

    /** Runs [script] in the page. */
    fun runJavaScript(script: String)

    /** Loads the current page again. */
    fun reload()

    /** Removes the web view's cookies. */
    fun clearCookies()
}
