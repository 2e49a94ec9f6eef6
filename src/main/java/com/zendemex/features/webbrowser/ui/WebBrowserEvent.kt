package com.zendemex.features.webbrowser.ui

/**
 * One-off things the in-app browser screen does.
 */
sealed class WebBrowserEvent {
    data object NoAction : WebBrowserEvent()

    /** Load the state's URL (the token is there). */
    data object LoadUrl : WebBrowserEvent()

    /** Track that the page was opened. */
    data object TrackOpenScreen : WebBrowserEvent()

    /** Open [url], a deep link of the app that the page opened. */
    data class OpenDeepLink(val url: String) : WebBrowserEvent()

    /** The server answered [url] with the HTTP error [errorCode]. */
    data class TrackHttpError(val url: String, val errorCode: Int, val description: String) : WebBrowserEvent()
}
