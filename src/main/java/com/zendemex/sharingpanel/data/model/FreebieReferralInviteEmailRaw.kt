/*
 * Serializable raw freebie invite email with email, country and locale strings.
 */
package com.zendemex.sharingpanel.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FreebieReferralInviteEmailRaw(
    val email: String,
    val country: String,
    val locale: String
)
