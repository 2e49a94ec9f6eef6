package com.zendemex.domain.payment.repository.model

/** What Braintree tells about a tokenised card. */
data class BraintreeCreditCardDetails(
    val expirationMonth: String?,
    val expirationYear: String?,
    val bin: String?,
    val cardType: String?,
    val lastFourDigits: String?,
    val lastTwoDigits: String?,
)
