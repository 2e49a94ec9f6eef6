package com.zendemex.cashcreditshistoryview.ui.model

/**
 * One row of the credits history before formatting: an [amount] in minor units at [createdAt]; a
 * credit is either cash or bonus and names its issuer, a debit names the order that spent it.
 */
internal sealed class TransactionInfo(open val amount: Int, open val createdAt: String) {
    data class Credit(
        override val amount: Int,
        override val createdAt: String,
        val isBonus: Boolean,
        val issuer: String,
    ) : TransactionInfo(amount, createdAt)

    data class ReverseCredit(
        override val amount: Int,
        override val createdAt: String,
        val isBonus: Boolean,
        val issuer: String,
    ) : TransactionInfo(amount, createdAt)

    data class Debit(
        override val amount: Int,
        override val createdAt: String,
        val orderNumber: String,
    ) : TransactionInfo(amount, createdAt)

    data class ReverseDebit(
        override val amount: Int,
        override val createdAt: String,
        val orderNumber: String,
    ) : TransactionInfo(amount, createdAt)
}
