package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The brand and region a top-up is bought in. */
@Serializable
data class BusinessDivisionRaw(
    @SerialName("brand") val brand: String,
    @SerialName("region") val region: String,
)
