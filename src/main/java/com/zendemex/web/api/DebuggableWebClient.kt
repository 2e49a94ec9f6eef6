package com.zendemex.web.api

/**
 * A web client that tells listeners each action its pages send and can load another URL, for the
 * web view debugging overlay.
 */
interface DebuggableWebClient {
    fun addListener(listener: MobileWebViewActionInterface)

    /** Loads [url] in place of the current page, with the current token. */
    fun reload(url: String)
}
