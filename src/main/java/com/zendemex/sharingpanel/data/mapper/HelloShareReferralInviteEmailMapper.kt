/*
 * Turns the domain Hello Share invite into its serialized request body.
 */
package com.zendemex.sharingpanel.data.mapper

import com.zendemex.sharingpanel.data.model.HelloShareReferralInviteEmailRaw
import com.zendemex.sharingpanel.domain.model.HelloShareReferralInviteEmail
import javax.inject.Inject

/**
 * The invite names the customer in full and is shared by email.
 */
class HelloShareReferralInviteEmailMapper @Inject constructor() {
    /**
     * trim removes the joining space when one name is empty, so Ana with an empty last name gives
     * Ana; an id that does not parse as an Int, such as ab12 or one beyond Int range, becomes
     * null.
     */
    fun toRaw(email: HelloShareReferralInviteEmail): HelloShareReferralInviteEmailRaw = HelloShareReferralInviteEmailRaw(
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
