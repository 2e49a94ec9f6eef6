package com.zendemex.data.configuration.model

import kotlinx.serialization.Serializable

/**
 * The configured locale: its key (e.g. "en-US") and the country's time zone id.
 */
@Serializable
data class ConfigurationLocale(
    val key: String,
    private val timezone: String? = null,
) {
    /**
     * The time zone id, e.g. "America/New_York", or null when the configuration has none.
     */
    fun getTimezone(): String? = timezone
}
