/*
 * Bundles the email address, country and customer needed to resend one invite email.
 */
package com.zendemex.features.hellofriends.domain.model

import com.zendemex.country.api.model.Country
import com.zendemex.customer.api.model.Customer

data class HelloShareResendInviteEmail(
    val email: String,
    val country: Country,
    val customer: Customer
)
