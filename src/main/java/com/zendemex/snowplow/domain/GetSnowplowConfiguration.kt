/*
 * Reads the snowplow_configuration entry from the remote config service and turns it into a
 * SnowplowConfiguration. It returns null when the endpoint is missing or empty, or when reading
 * any field throws. Each field makes its own loadConfig call and JSON lookup. Optional fields fall
 * back to an empty string, false or an empty list.
 */
package com.zendemex.snowplow.domain

import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.remoteconfig.api.StatsigQuery
import com.zendemex.snowplow.domain.model.SnowplowConfiguration
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import timber.log.Timber

class GetSnowplowConfiguration(
    private val remoteConfigService: RemoteConfigService,
) {
    private companion object {
        const val SNOWPLOW_CONFIG_NAME = "snowplow_configuration"
        const val FIELD_ENDPOINT = "endpoint"
        const val FIELD_DOMAINS_APPLIED = "domainsApplied"
        const val FIELD_CONSENT_URL = "consentUrl"
        const val FIELD_CONSENT_VERSION = "consentVersion"
        const val FIELD_GDPR_APPLIES = "gdprApplies"
    }

    fun getConfiguration(): SnowplowConfiguration? {
        return try {
            // The return inside the argument list leaves getConfiguration with null before any
            // object is built if the endpoint is absent or empty.
            SnowplowConfiguration(
                endpoint = getEndpoint() ?: return null,
                consentUrl = getConsentUrl(),
                consentVersion = getConsentVersion(),
                domainsApplied = getDomainsApplied(),
                gdprApplies = doesGdprApplies(),
            )
        } catch (e: Exception) {
            // Catches JSON shape errors; for example, jsonObject or jsonArray on a value of the
            // wrong kind throws IllegalArgumentException, which ends up here.
            Timber.e("Snowplow configuration is not valid: $e")
            null
        }
    }

    private fun getConsentUrl(): String = getConfigValue(FIELD_CONSENT_URL)?.ifEmpty { null } ?: ""

    private fun getConsentVersion(): String = getConfigValue(FIELD_CONSENT_VERSION)?.ifEmpty { null } ?: ""

    /**
     * The parse is strict and case-sensitive: only "true" or "false" are accepted, so "TRUE" or
     * "1" become false.
     */
    private fun doesGdprApplies(): Boolean = getConfigValue(FIELD_GDPR_APPLIES)?.toBooleanStrictOrNull() ?: false

    private fun getEndpoint(): String? = getConfigValue(FIELD_ENDPOINT)?.takeIf { it.isNotEmpty() }

    /**
     * Entries that are JSON null are dropped by contentOrNull, while a nested object or array
     * entry makes jsonPrimitive throw, which getConfiguration catches.
     */
    private fun getDomainsApplied(): List<String> =
        remoteConfigService
            .loadConfig(StatsigQuery(SNOWPLOW_CONFIG_NAME))
            .jsonObject[FIELD_DOMAINS_APPLIED]
            ?.jsonArray
            ?.mapNotNull { it.jsonPrimitive.contentOrNull } ?: emptyList()

    private fun getConfigValue(key: String): String? =
        remoteConfigService
            .loadConfig(StatsigQuery(SNOWPLOW_CONFIG_NAME))
            .jsonObject[key]
            ?.jsonPrimitive
            ?.contentOrNull
}
