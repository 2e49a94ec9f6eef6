/*
 * Converts one cash-credit movement from the service into the matching TopUpTransaction subtype.
 */
package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.TopUpTransactionRaw
import com.zendemex.domain.payment.repository.model.TopUpTransaction
import com.zendemex.usecase.Mapper

/** Maps a cash-credit movement by its type; an unknown type is read as a credit. */
class TopUpTransactionResponseMapper : Mapper<TopUpTransactionRaw, TopUpTransaction> {
    override fun apply(input: TopUpTransactionRaw): TopUpTransaction = with(input) {
        // Lowercasing makes the match ignore case, so "DEBIT" gives a Debit; an empty type, the
        // serializer default, falls through to Credit.
        when (type.lowercase()) {
            // Debits and reverse debits carry the order number, while credits and reverse credits
            // carry the issuer; a missing value becomes empty.
            DEBIT -> TopUpTransaction.Debit(cash, bonus, createdAt, orderNumber.orEmpty())
            REVERSE_DEBIT -> TopUpTransaction.ReverseDebit(cash, bonus, createdAt, orderNumber.orEmpty())
            REVERSE_CREDIT -> TopUpTransaction.ReverseCredit(cash, bonus, createdAt, issuer.orEmpty())
            else -> TopUpTransaction.Credit(cash, bonus, createdAt, issuer.orEmpty())
        }
    }

    private companion object {
        const val DEBIT = "debit"
        const val REVERSE_DEBIT = "reverse_debit"
        const val REVERSE_CREDIT = "reverse_credit"
    }
}
