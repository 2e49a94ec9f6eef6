package com.zendemex.snowplow.domain.model

/**
 * Holds the consent, endpoint and GDPR settings, plus the domains they apply to.
 */
data class SnowplowConfiguration(
    val consentUrl: String,
    val consentVersion: String,
    val endpoint: String,
    val gdprApplies: Boolean,
    val domainsApplied: List<String>
)
