package com.zendemex.domain.payment.repository.model

/** Verifies (zero-amount authorises) a new payment method for [subscriptionId]. */
data class PaymentVerificationRequest(
    val subscriptionId: String,
    val workflow: String,
    val paymentData: PaymentData,
    val returnUrl: String,
)
