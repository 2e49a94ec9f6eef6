package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The customer's cash-credit balance in minor units: [amount] = [cash] paid + [bonus] given. */
@Serializable
data class CustomerBalanceResponseRaw(
    @SerialName("amount") val amount: Int = 0,
    @SerialName("cash") val cash: Int = 0,
    @SerialName("bonus") val bonus: Int = 0,
    @SerialName("currency_code") val currencyCode: String = "",
)
