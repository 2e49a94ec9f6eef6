/*
 * Maps a raw customer transaction to the domain one. Week, amount in cents and the success flag
 * are copied, and the method and type strings are turned into their domain values through their
 * fromValue lookups.
 */
package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.snap.CustomerTransactionRaw
import com.zendemex.domain.payment.repository.model.CustomerTransaction
import com.zendemex.domain.payment.repository.model.PaymentMethod
import com.zendemex.domain.payment.repository.model.TransactionType
import com.zendemex.usecase.Mapper

class CustomerTransactionMapper : Mapper<CustomerTransactionRaw, CustomerTransaction> {
    override fun apply(input: CustomerTransactionRaw): CustomerTransaction = CustomerTransaction(
        week = input.week,
        amountInCents = input.amountInCents,
        method = PaymentMethod.fromValue(input.method),
        type = TransactionType.fromValue(input.type),
        isSuccessful = input.isSuccessful,
    )
}
