package com.zendemex.snowplow

import com.zendemex.snowplow.api.SnowplowHelper
import com.zendemex.snowplow.api.SnowplowTrackingSettings.ConsentSelection
import com.zendemex.snowplow.domain.GetEnhancedConsentEvent
import com.zendemex.snowplow.domain.GetSnowplowConfiguration
import timber.log.Timber

/**
 * Sends the user's consent choice to Snowplow as a consent_preferences event. Without a Snowplow
 * configuration there is no tracker, and nothing is sent.
 */
internal class SnowplowConsentTracker(
    private val getSnowplowConfiguration: GetSnowplowConfiguration,
    private val getEnhancedConsentEvent: GetEnhancedConsentEvent,
    private val snowplowHelper: SnowplowHelper,
) {
    fun trackConsent(consentSelection: ConsentSelection) {
        val configuration = getSnowplowConfiguration.getConfiguration()
        if (configuration == null) {
            Timber.w("Snowplow consent %s not tracked: no configuration", consentSelection)
            return
        }
        snowplowHelper.track(getEnhancedConsentEvent.getConsentEvent(GetEnhancedConsentEvent.Params(configuration, consentSelection)))
    }
}
