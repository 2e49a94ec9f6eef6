package com.zendemex.features.betaprogram.ui.analytics.event

/**
 * What is tracked on the beta programme screen; [action] names it in the event.
 */
enum class BetaPageTrackingEvent(val action: String) {
    OPT_IN("optIn"),
    OPT_OUT("optOut"),
    DOWNLOAD_CLICKED("downloadClicked"),
    PROGRAM_FULL("programFull"),
}
