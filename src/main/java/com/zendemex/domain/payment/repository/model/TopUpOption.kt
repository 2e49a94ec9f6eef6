package com.zendemex.domain.payment.repository.model

/**
 * One top-up offer: pay [price] (minor units) and get [amount] of cash credits, i.e. a discount of
 * [discountPercentage] percent; [isRecommended] marks the offer the service suggests.
 */
data class TopUpOption(
    val id: String,
    val price: Int,
    val amount: Int,
    val discountPercentage: Float,
    val isRecommended: Boolean,
)
