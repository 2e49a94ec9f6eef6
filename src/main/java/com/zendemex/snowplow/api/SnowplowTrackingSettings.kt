package com.zendemex.snowplow.api

import android.webkit.WebView

interface SnowplowTrackingSettings {
    /**
     * CONSENT_GRANTED and CONSENT_WITHDRAWN produce the same payloads as ALLOW_ALL and DENY_ALL.
     */
    enum class ConsentSelection {
        ALLOW_ALL,
        ALLOW_SELECTION,
        DENY_ALL,
        CONSENT_GRANTED,
        CONSENT_WITHDRAWN,
    }

    /**
     * Subscribe to WebView to make JS -> Native Snowplow events communication
     */
    fun subscribeToWebViewEvents(webView: WebView)

    fun trackUserConsent(consentSelection: ConsentSelection)

    fun reset(fullReset: Boolean)
}
