package com.zendemex.domain.payment.repository.model

/**
 * A movement of the customer's cash credits (minor units): a credit (top-up, goodwill) from
 * [Credit.issuer], a debit by an order, or the reversal of either.
 */
sealed class TopUpTransaction(open val createdAt: String) {
    data class Credit(
        val cash: Int,
        val bonus: Int,
        override val createdAt: String,
        val issuer: String,
    ) : TopUpTransaction(createdAt)

    data class ReverseCredit(
        val cash: Int,
        val bonus: Int,
        override val createdAt: String,
        val issuer: String,
    ) : TopUpTransaction(createdAt)

    data class Debit(
        val cash: Int,
        val bonus: Int,
        override val createdAt: String,
        val orderNumber: String,
    ) : TopUpTransaction(createdAt)

    data class ReverseDebit(
        val cash: Int,
        val bonus: Int,
        override val createdAt: String,
        val orderNumber: String,
    ) : TopUpTransaction(createdAt)
}
