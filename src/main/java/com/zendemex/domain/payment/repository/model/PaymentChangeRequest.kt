package com.zendemex.domain.payment.repository.model

/**
 * Makes a stored payment method the subscription's default ([paymentTokenId] set), or adds a new
 * one from [paymentData]; [workflow] tells the payments service why (a ChangePaymentMethodWorkflow
 * value), so it can retry an outstanding payment with it.
 */
data class PaymentChangeRequest(
    val subscriptionId: String,
    val workflow: String,
    val paymentTokenId: Int? = null,
    val paymentData: PaymentData? = null,
    val returnUrl: String = "",
)
