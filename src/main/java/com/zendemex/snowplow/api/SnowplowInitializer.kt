package com.zendemex.snowplow.api

/**
 * Starts (or restarts) the Snowplow tracker when Snowplow is enabled and configured.
 */
interface SnowplowInitializer {
    fun initialize()
}
