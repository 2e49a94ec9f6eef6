/*
 * Contract for a tracker that is created for an endpoint, fed events, stopped and reset.
 */
package com.zendemex.snowplow.api

import android.webkit.WebView
import com.zendemex.snowplow.model.SnowplowEvent

interface SnowplowHelper {
    fun subscribeToWebViewEvents(webView: WebView)
    fun createTracker(endpointUrl: String)
    fun stopTracker()
    fun track(event: SnowplowEvent)
    fun resetUserData()
}
