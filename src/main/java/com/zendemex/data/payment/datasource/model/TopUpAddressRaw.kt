package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A billing or shipping address sent with a top-up. */
@Serializable
data class TopUpAddressRaw(
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    @SerialName("street") val street: String,
    @SerialName("postal_code") val postalCode: String,
    @SerialName("city") val city: String,
    @SerialName("region") val region: String,
)
