/*
 * Flattens the domain email, customer and country into the fields of the Hello Share resend body.
 */
package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.HelloShareResendInviteEmailRaw
import com.zendemex.features.hellofriends.domain.model.HelloShareResendInviteEmail
import javax.inject.Inject

/**
 * The resent invite names the customer in full and is shared by email.
 */
class HelloShareResendInviteEmailMapper @Inject constructor() {

    /**
     * The first and last names are joined with a space and then trimmed, so "Ana" and "" give
     * "Ana". A customer id that is not an integer, or that overflows Int, is sent as null.
     */
    fun toRaw(email: HelloShareResendInviteEmail): HelloShareResendInviteEmailRaw = HelloShareResendInviteEmailRaw(
        email = email.email,
        customerFullName = "${email.customer.firstName} ${email.customer.lastName}".trim(),
        customerId = email.customer.id.toIntOrNull(),
        locale = email.country.locale,
        platform = PLATFORM_EMAIL,
    )

    private companion object {
        const val PLATFORM_EMAIL = "email"
    }
}
