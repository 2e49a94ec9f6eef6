package com.zendemex.domain.payment.repository.model

/** The PayPal account a Braintree PayPal nonce was issued for. */
data class PayPalAccountDetails(
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val countryCode: String?,
    val payerId: String?,
    val phone: String?,
    val tenant: String?,
)
