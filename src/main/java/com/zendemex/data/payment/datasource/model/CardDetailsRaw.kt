package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a provider told about a tokenised card. */
@Serializable
data class CardDetailsRaw(
    @SerialName("expiration_month") val expirationMonth: String? = null,
    @SerialName("expiration_year") val expirationYear: String? = null,
    @SerialName("bin") val bin: String? = null,
    @SerialName("brand") val brand: String? = null,
    @SerialName("last_four_digits") val lastFourDigits: String? = null,
    @SerialName("last_two_digits") val lastTwoDigits: String? = null,
)
