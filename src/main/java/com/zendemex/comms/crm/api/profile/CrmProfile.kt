package com.zendemex.comms.crm.api.profile

/**
 * What the CRM systems know about the user. A guest has only country and locale.
 */
data class CrmProfile(
    val countryCode: String,
    val locale: String,
    val isGuest: Boolean,
    val legacyContactKey: String,
    val email: String? = null,
    val firstName: String? = null,
)
