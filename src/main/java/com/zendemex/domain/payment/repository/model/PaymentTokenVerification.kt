package com.zendemex.domain.payment.repository.model

/** Whether the customer's stored payment token is still usable, or must be replaced. */
data class PaymentTokenVerification(
    val isValid: Boolean,
    val reason: String,
)
