/*
 * Flattens top-up transactions into display entries, keeping the input order. Debits and reverse
 * debits each become one entry whose amount is cash plus bonus. Credits and reverse credits are
 * split into a cash entry followed by a bonus entry, and each entry is added only when its part is
 * non-zero. A credit can therefore yield zero, one or two entries.
 */
package com.zendemex.cashcreditshistoryview.ui.mapper

import com.zendemex.cashcreditshistoryview.ui.model.TransactionInfo
import com.zendemex.domain.payment.repository.model.TopUpTransaction
import com.zendemex.usecase.Mapper

internal class TransactionInfoMapper : Mapper<List<TopUpTransaction>, List<TransactionInfo>> {

    /**
     * flatMap is used because each transaction maps to a list of 0–2 entries. For example, a debit
     * and a credit with cash 300 and bonus 0 give two entries in total.
     */
    override fun apply(input: List<TopUpTransaction>): List<TransactionInfo> =
        input.flatMap { transaction ->
            transaction.toTransactionInfo()
        }

    /**
     * The when is exhaustive over the four subtypes and needs no else branch, so a new
     * TopUpTransaction subtype must be handled here.
     */
    private fun TopUpTransaction.toTransactionInfo() = when (this) {
        is TopUpTransaction.Debit -> listOf(
            TransactionInfo.Debit(
                amount = cash + bonus,
                createdAt = createdAt,
                orderNumber = orderNumber
            )
        )

        is TopUpTransaction.ReverseDebit -> listOf(
            TransactionInfo.ReverseDebit(
                amount = cash + bonus,
                createdAt = createdAt,
                orderNumber = orderNumber
            )
        )

        is TopUpTransaction.Credit -> buildCreditInfo(
            cash = cash,
            bonus = bonus,
            createdAt = createdAt,
            isReverse = false,
            issuer = issuer,
        )

        is TopUpTransaction.ReverseCredit -> buildCreditInfo(
            cash = cash,
            bonus = bonus,
            createdAt = createdAt,
            isReverse = true,
            issuer = issuer,
        )
    }

    /**
     * Shared by credits and reverse credits; isReverse only chooses the output subtype. Example:
     * cash 500 and bonus 200 give an entry of 500 with isBonus false, then an entry of 200 with
     * isBonus true. Cash 0 and bonus 0 give an empty list.
     */
    private fun buildCreditInfo(
        cash: Int,
        bonus: Int,
        createdAt: String,
        isReverse: Boolean,
        issuer: String,
    ) = buildList {
        if (cash != 0) addTransaction(isReverse, createdAt, issuer, cash, isBonus = false)
        if (bonus != 0) addTransaction(isReverse, createdAt, issuer, bonus, isBonus = true)
    }

    /**
     * Both entries of one credit get the same createdAt and issuer; only amount and isBonus
     * differ.
     */
    private fun MutableList<TransactionInfo>.addTransaction(
        isReverse: Boolean,
        createdAt: String,
        issuer: String,
        amount: Int,
        isBonus: Boolean
    ) {
        add(
            if (isReverse) {
                TransactionInfo.ReverseCredit(amount, createdAt, isBonus, issuer)
            } else {
                TransactionInfo.Credit(amount, createdAt, isBonus, issuer)
            }
        )
    }

}
