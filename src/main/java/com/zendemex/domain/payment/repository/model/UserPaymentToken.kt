package com.zendemex.domain.payment.repository.model

/**
 * A stored payment method as the customer sees it: whether their subscription is charged with it
 * and whether its card has expired.
 */
data class UserPaymentToken(
    val paymentToken: Payment,
    val isDefault: Boolean,
    val isExpired: Boolean,
)
