/*
 * Builds a Snowplow consent_preferences event from the remote configuration and the user's consent
 * choice. Three parallel when-expressions map the selection to consent scopes, an event type and a
 * processing basis. Consent version, domains, URL and the GDPR flag are copied unchanged from the
 * configuration.
 */
package com.zendemex.snowplow.domain

import com.zendemex.snowplow.api.SnowplowTrackingSettings.ConsentSelection
import com.zendemex.snowplow.domain.model.SnowplowConfiguration
import com.zendemex.snowplow.model.SnowplowData
import com.zendemex.snowplow.model.SnowplowEvent

class GetEnhancedConsentEvent {
    data class Params(
        val config: SnowplowConfiguration,
        val consentSelection: ConsentSelection,
    )

    private companion object {
        const val CONSENT_SCHEMA = "iglu:com.snowplowanalytics.snowplow/consent_preferences/jsonschema/1-0-0"

        const val FIELD_CONSENT_VERSION = "consentVersion"
        const val FIELD_CONSENT_SCOPES = "consentScopes"
        const val FIELD_DOMAINS_APPLIED = "domainsApplied"
        const val FIELD_CONSENT_URL = "consentUrl"
        const val FIELD_EVENT_TYPE = "eventType"
        const val FIELD_GDPR_APPLIES = "gdprApplies"
        const val FIELD_BASIS_FOR_PROCESSING = "basisForProcessing"

        // Consent event types
        const val EVENT_TYPE_ALLOW_ALL = "allow_all"
        const val EVENT_TYPE_ALLOW_SELECTED = "allow_selected"
        const val EVENT_TYPE_DENY_ALL = "deny_all"

        // Processing basis
        const val PROCESSING_BASIS_CONSENT = "consent"
        const val PROCESSING_BASIS_LEGITIMATE_INTERESTS = "legitimate_interests"

        // Consent scopes
        val SCOPES_ALL = arrayOf("marketing", "functional", "essential")
        val SCOPES_FUNCTIONAL_ESSENTIAL = arrayOf("functional", "essential")
        /**
         * An empty array, so deny and withdrawn selections still send a consentScopes field, just
         * with no entries.
         */
        val SCOPES_NONE = arrayOf<String>()
    }

    fun getConsentEvent(
        params: Params,
    ): SnowplowEvent {
        // Example: ALLOW_SELECTION yields consentScopes [functional, essential], eventType
        // allow_selected and basisForProcessing legitimate_interests, whatever the configuration
        // holds.
        val data = mapOf(
            FIELD_CONSENT_VERSION to params.config.consentVersion,
            FIELD_CONSENT_SCOPES to getConsentScopes(params.consentSelection),
            FIELD_DOMAINS_APPLIED to params.config.domainsApplied.toTypedArray(),
            FIELD_CONSENT_URL to params.config.consentUrl,
            FIELD_EVENT_TYPE to getEventType(params.consentSelection),
            FIELD_GDPR_APPLIES to params.config.gdprApplies,
            FIELD_BASIS_FOR_PROCESSING to getBasisForProcessing(params.consentSelection),
        )
        // The schema and the data map form the event payload; the second constructor argument is
        // always an empty list here.
        return SnowplowEvent(SnowplowData(schema = CONSENT_SCHEMA, params = data), emptyList())
    }

    /**
     * CONSENT_GRANTED is treated like ALLOW_ALL and CONSENT_WITHDRAWN like DENY_ALL, the same
     * pairing as in the other two mappers. Each when is an exhaustive expression over the enum, so
     * adding a selection fails to compile until all three mappers handle it.
     */
    private fun getConsentScopes(consentSelection: ConsentSelection): Array<String> =
        when(consentSelection) {
            ConsentSelection.ALLOW_ALL,
            ConsentSelection.CONSENT_GRANTED -> SCOPES_ALL
            ConsentSelection.ALLOW_SELECTION -> SCOPES_FUNCTIONAL_ESSENTIAL
            ConsentSelection.DENY_ALL,
            ConsentSelection.CONSENT_WITHDRAWN -> SCOPES_NONE
        }

    /**
     * Only full consent reports consent as the basis; partial selection, denial and withdrawal all
     * use legitimate_interests.
     */
    private fun getBasisForProcessing(consentSelection: ConsentSelection): String =
        when (consentSelection) {
            ConsentSelection.ALLOW_ALL,
            ConsentSelection.CONSENT_GRANTED -> PROCESSING_BASIS_CONSENT
            ConsentSelection.ALLOW_SELECTION,
            ConsentSelection.DENY_ALL,
            ConsentSelection.CONSENT_WITHDRAWN -> PROCESSING_BASIS_LEGITIMATE_INTERESTS
        }

    /**
     * The return type is inferred as String, since every branch yields one of the event type
     * constants.
     */
    private fun getEventType(consentSelection: ConsentSelection) =
        when(consentSelection) {
            ConsentSelection.ALLOW_ALL,
            ConsentSelection.CONSENT_GRANTED -> EVENT_TYPE_ALLOW_ALL
            ConsentSelection.ALLOW_SELECTION -> EVENT_TYPE_ALLOW_SELECTED
            ConsentSelection.DENY_ALL,
            ConsentSelection.CONSENT_WITHDRAWN -> EVENT_TYPE_DENY_ALL
        }
}
