/*
 * Turns the payments service's answer about a subscription's payment-method change into the domain
 * PaymentStatus.
 */
package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.PaymentStatusRaw
import com.zendemex.domain.payment.repository.model.PaymentStatus
import com.zendemex.usecase.Mapper

class PaymentStatusMapper : Mapper<PaymentStatusRaw, PaymentStatus> {
    /**
     * The raw status goes to PaymentStatus.fromValue as it is, even when null.
     */
    override fun apply(input: PaymentStatusRaw): PaymentStatus = PaymentStatus.fromValue(input.status)
}
