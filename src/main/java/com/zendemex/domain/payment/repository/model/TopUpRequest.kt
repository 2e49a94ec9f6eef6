package com.zendemex.domain.payment.repository.model

import com.zendemex.subscription.api.model.CustomerAddress

/**
 * Buys the top-up offer [optionId] with the stored payment method [paymentDetails]; the browser
 * fields (language, time-zone offset in minutes) are what the payment processor's 3DS check needs.
 */
data class TopUpRequest(
    val optionId: String,
    val legacyCustomerId: String,
    val regionCode: String,
    val languageCode: String,
    val timeZoneOffset: Int,
    val billingAddress: CustomerAddress,
    val shippingAddress: CustomerAddress,
    val paymentDetails: Payment,
)
