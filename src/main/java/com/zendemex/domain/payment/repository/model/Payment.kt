package com.zendemex.domain.payment.repository.model

/**
 * A stored payment method (payment token) of the customer.
 */
data class Payment(
    val id: Int,
    val method: PaymentMethod,
    val provider: String,
    val details: PaymentDetails,
) {
    companion object {
        val EMPTY = Payment(-1, PaymentMethod.UNKNOWN, "", PaymentDetails.EMPTY)
    }
}
