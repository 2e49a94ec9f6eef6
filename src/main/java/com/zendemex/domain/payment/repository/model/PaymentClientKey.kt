package com.zendemex.domain.payment.repository.model

/** The public client key of a payment provider, which its SDK needs to tokenise card data. */
data class PaymentClientKey(
    val provider: String,
    val clientKey: String,
)
