/*
 * Starts Snowplow tracking when the snowplow_enabled flag is on and a configuration with an
 * endpoint is available, and removes any existing trackers before creating the new one.
 */
package com.zendemex.snowplow

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.snowplow.api.SnowplowHelper
import com.zendemex.snowplow.api.SnowplowInitializer
import com.zendemex.snowplow.domain.GetSnowplowConfiguration

internal class DefaultSnowplowInitializer(
    private val featureFlagProvider: FeatureFlagProvider,
    private val getSnowplowConfiguration: GetSnowplowConfiguration,
    private val snowplowHelper: SnowplowHelper,
) : SnowplowInitializer {

    override fun initialize() {
        // With the flag off, or with no configuration or endpoint, nothing is stopped or created.
        if (featureFlagProvider.isEnabled(FLAG_SNOWPLOW_ENABLED)) {
            getSnowplowConfiguration.getConfiguration()?.endpoint?.let { endpoint ->
                snowplowHelper.stopTracker()
                snowplowHelper.createTracker(endpoint)
            }
        }
    }

    private companion object {
        private const val FLAG_SNOWPLOW_ENABLED = "snowplow_enabled"
    }
}
