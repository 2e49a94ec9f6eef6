package com.zendemex.domain.payment.repository.model

/**
 * What the payments service tells about a stored payment method: card brand, last digits and
 * expiry (-1 when unknown), or the account's email for wallets such as PayPal.
 */
data class PaymentDetails(
    val cardType: String,
    val lastFourDigits: String,
    val expiryMonth: Int,
    val expiryYear: Int,
    val holderName: String,
    val email: String,
) {
    companion object {
        val EMPTY = PaymentDetails("", "", -1, -1, "", "")
    }
}
