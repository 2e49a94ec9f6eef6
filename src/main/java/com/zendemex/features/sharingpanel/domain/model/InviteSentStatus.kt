package com.zendemex.features.sharingpanel.domain.model

import com.zendemex.core.hellofriends.domain.model.HelloShareDiscountCredit

/**
 * Whether every invite of the panel went out; on success with the free boxes left and what an
 * invite is worth, for the success step.
 */
sealed class InviteSentStatus {
    data class Success(
        val freebieCount: Int,
        val discountCredit: HelloShareDiscountCredit,
    ) : InviteSentStatus()

    data object Failure : InviteSentStatus()
}
