package com.zendemex.web.api

/**
 * Reports web-page events of the app's web views.
 */
interface WebViewTrackingHelper {
    /** A payment ("pay") link was opened in the app. */
    fun sendPayDeeplinkEvent()
}
