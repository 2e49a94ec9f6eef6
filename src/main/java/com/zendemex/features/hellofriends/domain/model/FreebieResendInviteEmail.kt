package com.zendemex.features.hellofriends.domain.model

/**
 * The friend's [email] a free box invite is sent to again.
 */
data class FreebieResendInviteEmail(val email: String)
