package com.zendemex.web.api

/**
 * Reports web-page events of the app's web views.
 */
interface WebViewTrackingHelper {
    /** A payment ("pay") link was opened in the app. */
    fun sendPayDeeplinkEvent()

    /** A web page asked the app to track an event. */
    fun sendTrackAction(action: WebViewAction.Track)

    /** The web page [screenName] was opened. */
    fun sendOpenScreenEvent(screenName: String)

    /** [url] failed to load during [flowName]. */
    fun sendUrlFailureEvent(url: String, flowName: String)
}
