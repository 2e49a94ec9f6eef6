package com.zendemex.web.api

import javax.inject.Inject

/**
 * Scripts the app runs in its web pages.
 */
class JavaScriptCreator @Inject constructor() {

    /**
     * Passes every event the page pushes to its analytics data layer (`window.dataLayer`), as JSON, to
     * `handleDataLayerEventPushed` of the JavaScript interface named [DATA_LAYER_INTERFACE]. Events
     * pushed before the script ran are passed at once.
     */
    fun dataLayerEventPushedListener(): String = """
        (function() {
            var bridge = window.$DATA_LAYER_INTERFACE;
            if (!bridge) return;
            window.dataLayer = window.dataLayer || [];
            if (window.dataLayer.__mobileAppListening) return;
            window.dataLayer.__mobileAppListening = true;
            window.dataLayer.forEach(function(e) { bridge.handleDataLayerEventPushed(JSON.stringify(e)); });
            var push = window.dataLayer.push;
            window.dataLayer.push = function(e) {
                bridge.handleDataLayerEventPushed(JSON.stringify(e));
                return push.apply(window.dataLayer, arguments);
            };
        })();
    """.trimIndent()

    companion object {
        /** The name under which a screen adds the JavaScript interface that hears the data layer. */
        const val DATA_LAYER_INTERFACE = "MobileAppDataLayer"
    }
}
