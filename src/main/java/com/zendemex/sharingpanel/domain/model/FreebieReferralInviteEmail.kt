package com.zendemex.sharingpanel.domain.model

import com.zendemex.country.api.model.Country

/**
 * A free box invite to [email], in the customer's [country].
 */
data class FreebieReferralInviteEmail(
    val email: String,
    val country: Country,
)
