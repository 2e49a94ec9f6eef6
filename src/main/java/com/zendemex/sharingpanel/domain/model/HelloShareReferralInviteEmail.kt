package com.zendemex.sharingpanel.domain.model

import com.zendemex.country.api.model.Country
import com.zendemex.customer.api.model.Customer

/**
 * A Hello Share discount invite from [customer] to [email], in the customer's [country].
 */
data class HelloShareReferralInviteEmail(
    val email: String,
    val country: Country,
    val customer: Customer,
)
