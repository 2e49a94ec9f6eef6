/*
 * One sent invite, with its resend and redemption flags and the credit still to be issued.
 */
package com.zendemex.features.hellofriends.domain.model

data class InviteHistoryItem(
    val id: String,
    val email: String,
    val isEligibleForResend: Boolean,
    val isRedeemed: Boolean,
    val creditToBeIssued: Int
)
