package com.zendemex.sharingpanel.domain.model

/**
 * The friend's [email] an invite goes to.
 */
data class ReferralInviteEmail(val email: String)
