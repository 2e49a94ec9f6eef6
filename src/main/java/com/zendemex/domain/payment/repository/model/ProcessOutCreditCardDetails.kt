package com.zendemex.domain.payment.repository.model

/** What ProcessOut tells about a tokenised card. */
data class ProcessOutCreditCardDetails(
    val expirationMonth: String?,
    val expirationYear: String?,
    val cardType: String?,
    val lastFourDigits: String?,
)
