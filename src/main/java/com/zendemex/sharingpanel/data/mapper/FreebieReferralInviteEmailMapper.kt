/*
 * Builds the request body for a free box invite from the domain email, splitting the Country into
 * its code and locale fields.
 */
package com.zendemex.sharingpanel.data.mapper

import com.zendemex.sharingpanel.data.model.FreebieReferralInviteEmailRaw
import com.zendemex.sharingpanel.domain.model.FreebieReferralInviteEmail
import javax.inject.Inject

class FreebieReferralInviteEmailMapper @Inject constructor() {
    fun toRaw(email: FreebieReferralInviteEmail): FreebieReferralInviteEmailRaw = FreebieReferralInviteEmailRaw(
        email = email.email,
        country = email.country.code,
        locale = email.country.locale,
    )
}
