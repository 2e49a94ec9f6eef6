package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The PayPal account behind a PayPal nonce. */
@Serializable
data class PayPalAccountDetailsRaw(
    @SerialName("email") val email: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("country_code") val countryCode: String? = null,
    @SerialName("payer_id") val payerId: String? = null,
    @SerialName("phone") val phone: String? = null,
    @SerialName("tenant") val tenant: String? = null,
)
