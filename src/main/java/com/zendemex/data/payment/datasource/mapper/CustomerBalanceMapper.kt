/*
 * Turns a raw customer balance into the domain model, treating a non-positive amount as no balance
 * at all.
 */
package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.CustomerBalanceResponseRaw
import com.zendemex.domain.payment.repository.model.CustomerBalance
import com.zendemex.usecase.Mapper

class CustomerBalanceMapper : Mapper<CustomerBalanceResponseRaw, CustomerBalance> {

    override fun apply(input: CustomerBalanceResponseRaw): CustomerBalance {
        if (input.amount <= 0) {
            return CustomerBalance.None
        }
        // Only cash and bonus are scaled by 0.01, so cash 1250 becomes 12.5f while amount is
        // passed through unscaled.
        return CustomerBalance.Available(
            input.amount,
            input.cash * 0.01f,
            input.bonus * 0.01f,
            input.currencyCode
        )
    }
}
