package com.zendemex.domain.payment.repository.model

/**
 * A payment method the customer may add: its type, the provider that tokenises it and the name
 * the checkout shows for it.
 */
data class PaymentOption(
    val type: PaymentType,
    val provider: String,
    val name: String,
)
