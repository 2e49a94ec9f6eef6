package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The details of a stored payment method: card brand, digits and expiry, or a wallet's email. */
@Serializable
data class PaymentDetailsRaw(
    @SerialName("card_type") val cardType: String? = null,
    @SerialName("last_four_digits") val lastFourDigits: String? = null,
    @SerialName("expiry_month") val expiryMonth: Int? = null,
    @SerialName("expiry_year") val expiryYear: Int? = null,
    @SerialName("holder_name") val holderName: String? = null,
    @SerialName("email") val email: String? = null,
)
