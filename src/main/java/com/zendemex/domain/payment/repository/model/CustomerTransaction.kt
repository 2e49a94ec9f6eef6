/*
 * Records one transaction's week, cent amount, method, type and success.
 */
package com.zendemex.domain.payment.repository.model

data class CustomerTransaction(
    val week: String,
    val amountInCents: Int,
    val method: PaymentMethod,
    val type: TransactionType,
    val isSuccessful: Boolean
)
