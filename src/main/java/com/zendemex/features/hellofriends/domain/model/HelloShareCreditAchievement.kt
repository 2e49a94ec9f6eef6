/*
 * Credit achievement values: pending and achieved referral amounts, a resend-invite flag and the
 * credit worth category.
 */
package com.zendemex.features.hellofriends.domain.model

import com.zendemex.core.hellofriends.domain.model.ReferralAmount

data class HelloShareCreditAchievement(
    val pendingCredit: ReferralAmount,
    val achievedCredit: ReferralAmount,
    val isResendInvite: Boolean,
    val creditWorth: CreditWorth,
)
