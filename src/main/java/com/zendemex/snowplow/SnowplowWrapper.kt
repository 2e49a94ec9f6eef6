/*
 * Forwards tracker creation, network configuration, tracker removal and web view subscription to
 * the static Snowplow API, giving callers an instance they can hold in place of the static calls.
 */
package com.zendemex.snowplow

import android.content.Context
import android.webkit.WebView

import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.GlobalContextsConfiguration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.network.HttpMethod

/**
 * Wrapper class responsible for interaction with Snowplow library.
 */
@Suppress("TooManyFunctions")
class SnowplowWrapper {
    fun createTracker(
        context: Context,
        namespace: String,
        networkConfiguration: NetworkConfiguration,
        trackerConfiguration: TrackerConfiguration,
        globalContextsConfiguration: GlobalContextsConfiguration,
    ): TrackerController {
        // A default SessionConfiguration is passed, so session settings are the library defaults;
        // the returned controller is what the helper stores and tracks through.
        return Snowplow.createTracker(
            context,
            namespace,
            networkConfiguration,
            trackerConfiguration,
            SessionConfiguration(),
            globalContextsConfiguration,
        )
    }

    fun getNetworkConfig(endpointUrl: String, httpMethod: HttpMethod): NetworkConfiguration {
        // Builds the configuration from the endpoint and the method only; the helper always passes
        // POST.
        return NetworkConfiguration(endpoint = endpointUrl, method = httpMethod)
    }

    fun removeAllTrackers() {
        // Removes every tracker the library holds, whatever its namespace.
        Snowplow.removeAllTrackers()
    }

    fun subscribeToWebViewEvents(webView: WebView) {
        // Hands the web view to the library so it can receive tracking events from the loaded
        // page.
        Snowplow.subscribeToWebViewEvents(webView)
    }
}
