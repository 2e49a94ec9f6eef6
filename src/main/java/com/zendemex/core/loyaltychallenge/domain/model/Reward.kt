package com.zendemex.core.loyaltychallenge.domain.model

/**
 * A challenge reward: a voucher the customer activates once its step is reached, then redeems
 * with an order before [expiryDate].
 */
data class Reward(
    val id: Long,
    val type: RewardType,
    val status: RewardStatus,
    val voucherCode: String?,
    val expiryDate: String?,
)
