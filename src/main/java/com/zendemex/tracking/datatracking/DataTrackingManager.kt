package com.zendemex.tracking.datatracking

import com.zendemex.snowplow.api.SnowplowTrackingSettings
import com.zendemex.snowplow.api.SnowplowTrackingSettings.ConsentSelection
import com.zendemex.tracking.AnalyticsTrackingSettings
import javax.inject.Inject
import timber.log.Timber

/**
 * Applies the user's data-tracking consent to the analytics tools.
 */
class DataTrackingManager @Inject constructor(
    private val analyticsTrackingSettings: AnalyticsTrackingSettings,
    private val snowplowTrackingSettings: SnowplowTrackingSettings,
) {

    /**
     * The user's answer on the consent management banner.
     */
    enum class UcmConsentSelection(val consentSelection: ConsentSelection) {
        ALLOW_ALL(ConsentSelection.ALLOW_ALL),
        ALLOW_SELECTION(ConsentSelection.ALLOW_SELECTION),
        DENY_ALL(ConsentSelection.DENY_ALL),
    }

    /**
     * Turns the optional trackers, Adjust and Firebase collection on or off together.
     */
    fun toggleTracking(enabled: Boolean) {
        Timber.d("Optional tracking %s", if (enabled) "enabled" else "disabled")
        analyticsTrackingSettings.toggleTracking(enabled)
    }

    /**
     * Records the consent choice in Snowplow; only for users who allowed the analytics services.
     */
    fun trackSnowplowConsent(isAuthorized: Boolean, selection: UcmConsentSelection) {
        if (!isAuthorized) return
        snowplowTrackingSettings.trackUserConsent(selection.consentSelection)
    }
}
