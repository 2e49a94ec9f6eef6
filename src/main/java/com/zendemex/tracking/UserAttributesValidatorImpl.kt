/*
 * Decides whether a map of event attributes may be sent by checking it against PII rules loaded
 * from remote config. isValid first consults a feature flag, then builds PiiRules from the
 * config's "keys" array (lowercased key names) and "value_regexes" array, and collects one message
 * per blocked key and one per value matching any regex. When the flag is off, both rule sets are
 * empty, or nothing violates them, the map is valid; otherwise the messages are logged and false
 * is returned.
 */
package com.zendemex.tracking

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.remoteconfig.api.StatsigQuery
import java.util.Locale
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import timber.log.Timber

internal class UserAttributesValidatorImpl(
    private val remoteConfigService: RemoteConfigService,
    private val featureFlag: FeatureFlagProvider,
) : UserAttributesValidator {
    override fun isValid(attributes: Map<String, String>): Boolean {
        // With the flag off every map passes, and no config is loaded.
        if (!featureFlag.isEnabled(CRM_ENGINE)) return true

        val piiRules = getPiiRules()
        // A config lacking both arrays yields empty rules, which accept any map without scanning
        // it.
        if (piiRules.blockedKeys.isEmpty() && piiRules.blockedValueRegexes.isEmpty()) return true

        val invalidAttributes = buildList {
            attributes.forEach { (key, value) ->
                if (piiRules.blockedKeys.contains(key.lowercase(Locale.ROOT))) {
                    add("Key '$key' is not allowed")
                }
                // One attribute can add two messages, one for its key and one for its value, and
                // every attribute is checked instead of stopping at the first violation.
                if (value.matchesAnyRegex(piiRules.blockedValueRegexes)) {
                    add("Value '$value' is not allowed")
                }
            }
        }

        if (invalidAttributes.isEmpty()) return true

        val invalidAttributesStr = invalidAttributes.joinToString("\n")
        Timber.e("Event attributes are violating Personal Information policies:")
        Timber.v("Invalid attributes:\n$invalidAttributesStr")
        return false
    }

    /**
     * Rules are rebuilt from config on each isValid call that gets past the flag check; nothing is
     * cached.
     */
    private fun getPiiRules(): PiiRules {
        val featureConfig = getFeatureConfig()
        return PiiRules(
            blockedKeys = featureConfig.extractKeys(),
            blockedValueRegexes = featureConfig.extractRegexValues(),
        )
    }

    private fun JsonObject.extractKeys(): Set<String> =
        get(MOBILE_PII_KEYS_KEY)
            ?.jsonArray
            ?.map { it.jsonPrimitive.content.lowercase() }
            ?.toSet() ?: emptySet()

    private fun JsonObject.extractRegexValues(): List<String> =
        get(MOBILE_PII_VALUE_REGEXES_KEY)
            ?.jsonArray
            ?.map { it.jsonPrimitive.content }
            ?: emptyList()

    /**
     * Regex.matches needs the whole value to match: pattern "\\d+" matches "123" but not "a123".
     */
    private fun String.matchesAnyRegex(patterns: List<String>): Boolean =
        patterns.any { pattern -> pattern.toRegex().matches(this) }

    /**
     * The loaded config element is read as a JsonObject, and both rule arrays are looked up in it.
     */
    private fun getFeatureConfig(): JsonObject = remoteConfigService.loadConfig(
        query = StatsigQuery(
            key = PII_INFORMATION_EXPERIMENTATION_INFO_CRMENGINE,
        ),
    ).jsonObject

    private data class PiiRules(
        val blockedKeys: Set<String>,
        val blockedValueRegexes: List<String>,
    )

    private companion object {
        private const val PII_INFORMATION_EXPERIMENTATION_INFO_CRMENGINE = "pii_information_experimentation_info_crmengine"
        private const val CRM_ENGINE = "pii_information_experimentation_check_crmengine"

        private const val MOBILE_PII_KEYS_KEY = "keys"
        private const val MOBILE_PII_VALUE_REGEXES_KEY = "value_regexes"
    }
}
