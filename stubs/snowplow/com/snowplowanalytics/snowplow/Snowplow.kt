// Stand-in for the Snowplow Android tracker, which Maven Central does not serve here: the trackers by namespace.
package com.snowplowanalytics.snowplow

import android.content.Context
import android.util.Log
import android.webkit.WebView
import com.snowplowanalytics.snowplow.configuration.GlobalContextsConfiguration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.GlobalContextsController
import com.snowplowanalytics.snowplow.controller.TrackerController
import java.util.concurrent.ConcurrentHashMap

object Snowplow {
    private val trackers = ConcurrentHashMap<String, TrackerController>()

    @JvmStatic
    fun createTracker(
        context: Context,
        namespace: String,
        network: NetworkConfiguration,
        trackerConfiguration: TrackerConfiguration,
        sessionConfiguration: SessionConfiguration,
        globalContextsConfiguration: GlobalContextsConfiguration,
    ): TrackerController {
        val tracker = TrackerController(namespace, network, GlobalContextsController(globalContextsConfiguration.contextGenerators), trackerConfiguration.appId)
        trackers[namespace] = tracker
        Log.d("Snowplow", "createTracker $namespace app=${trackerConfiguration.appId} endpoint=${network.endpoint}")
        return tracker
    }

    @JvmStatic
    fun getTracker(namespace: String): TrackerController? = trackers[namespace]

    @JvmStatic
    fun removeAllTrackers() {
        trackers.clear()
    }

    /**
     * Web pages in [webView] may post their events to the native trackers.
     */
    @JvmStatic
    fun subscribeToWebViewEvents(webView: WebView) {
        // Only logs the page URL, unlike the real tracker, which adds a JavaScript interface to
        // the web view so the page's events reach the native trackers.
        Log.d("Snowplow", "subscribeToWebViewEvents ${webView.url}")
    }
}
