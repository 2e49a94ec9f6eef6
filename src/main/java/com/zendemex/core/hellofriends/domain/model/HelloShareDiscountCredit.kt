package com.zendemex.core.hellofriends.domain.model

/**
 * What an invite is worth: the [discount] the friend gets on a first box and the [credit] the
 * customer earns when the friend orders.
 */
data class HelloShareDiscountCredit(
    val discount: ReferralAmount,
    val credit: ReferralAmount,
)
