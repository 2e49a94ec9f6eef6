/*
 * Copies a domain charge request, field for field, into the raw charge request body: order id,
 * payment token id, amount and currency.
 */
package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.charge.ChargeUserRequestRaw
import com.zendemex.domain.payment.repository.model.charge.ChargeUserRequest
import com.zendemex.usecase.Mapper

class ChargeUserRequestMapper : Mapper<ChargeUserRequest, ChargeUserRequestRaw> {
    override fun apply(input: ChargeUserRequest): ChargeUserRequestRaw = ChargeUserRequestRaw(
        orderId = input.orderId,
        paymentTokenId = input.paymentTokenId,
        amount = input.amount,
        currency = input.currency,
    )
}
