package com.zendemex.features.hellofriends.domain.model

/**
 * The credit a customer earned through invites ([achievedCredit]), the credit still pending on
 * invited friends' first orders ([pendingCredit]) and how many invites can be sent again.
 */
data class CreditAchievement(
    val pendingCredit: Float,
    val achievedCredit: Float,
    val resendableInvites: Int,
)
