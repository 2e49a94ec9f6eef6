package com.zendemex.domain.payment.repository.model.charge

/**
 * Charges an outstanding order ([orderId], [amount] in the currency's units) to the stored payment
 * method [paymentTokenId].
 */
data class ChargeUserRequest(
    val orderId: String,
    val paymentTokenId: Int,
    val amount: Float,
    val currency: String,
)
