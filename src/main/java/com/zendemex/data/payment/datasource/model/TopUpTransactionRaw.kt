package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A movement of cash credits: [type] is credit, debit, reverse_credit or reverse_debit; credits
 * name their [issuer], debits the [orderNumber] that spent them.
 */
@Serializable
data class TopUpTransactionRaw(
    @SerialName("type") val type: String = "",
    @SerialName("cash") val cash: Int = 0,
    @SerialName("bonus") val bonus: Int = 0,
    @SerialName("created_at") val createdAt: String = "",
    @SerialName("issuer") val issuer: String? = null,
    @SerialName("order_number") val orderNumber: String? = null,
)
