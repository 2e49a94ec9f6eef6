/*
 * Wraps the domain email address in the free-box resend body and passes it on unchanged, with no
 * trimming or validation.
 */
package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.FreebieResendInviteEmailRaw
import com.zendemex.features.hellofriends.domain.model.FreebieResendInviteEmail
import javax.inject.Inject

class FreebieResendInviteEmailMapper @Inject constructor() {

    fun toRaw(email: FreebieResendInviteEmail): FreebieResendInviteEmailRaw = FreebieResendInviteEmailRaw(email = email.email)
}
