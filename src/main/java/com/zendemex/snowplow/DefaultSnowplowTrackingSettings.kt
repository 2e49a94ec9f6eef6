/*
 * Exposes tracking settings by forwarding web view subscription and consent tracking, and on reset
 * chooses between a full tracker rebuild and a refresh of user data.
 */
package com.zendemex.snowplow

import android.webkit.WebView

import com.zendemex.snowplow.api.SnowplowHelper
import com.zendemex.snowplow.api.SnowplowInitializer
import com.zendemex.snowplow.api.SnowplowTrackingSettings

internal class DefaultSnowplowTrackingSettings(
    private val snowplowInitializer: SnowplowInitializer,
    private val snowplowHelper: SnowplowHelper,
    private val snowplowConsentTracker: SnowplowConsentTracker,
) : SnowplowTrackingSettings {

    override fun subscribeToWebViewEvents(webView: WebView) {
        snowplowHelper.subscribeToWebViewEvents(webView)
    }

    override fun trackUserConsent(consentSelection: SnowplowTrackingSettings.ConsentSelection) {
        snowplowConsentTracker.trackConsent(consentSelection)
    }

    override fun reset(fullReset: Boolean) {
        // A full reset removes trackers and re-runs initialization, which creates none when the
        // flag is off or no endpoint is set; otherwise only the global entities and user id are
        // refreshed on the existing tracker.
        if (fullReset) {
            snowplowHelper.stopTracker()
            snowplowInitializer.initialize()
        } else {
            snowplowHelper.resetUserData()
        }
    }
}
