package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.PaymentChangeStatusRaw
import com.zendemex.data.payment.datasource.model.charge.ChargeUserResponseRaw
import com.zendemex.domain.payment.repository.model.PaymentChangeStatus
import com.zendemex.usecase.Mapper

/**
 * Maps the processor's answer to a payment attempt or change; an action (3DS, redirect) is kept
 * as its JSON text for the provider's SDK. A charge answer has no action.
 */
class PaymentChangeStatusMapper : Mapper<PaymentChangeStatusRaw, PaymentChangeStatus> {

    override fun apply(input: PaymentChangeStatusRaw): PaymentChangeStatus = PaymentChangeStatus(
        resultCode = PaymentChangeStatus.ResultCode.fromValue(input.resultCode),
        refusalReason = input.refusalReason.orEmpty(),
        action = input.action?.toString(),
        paymentDetailsPath = input.paymentDetailsPath.orEmpty(),
        redirectUrl = input.redirectUrl,
    )

    fun apply(input: ChargeUserResponseRaw): PaymentChangeStatus = PaymentChangeStatus(
        resultCode = PaymentChangeStatus.ResultCode.fromValue(input.resultCode),
        refusalReason = input.refusalReason.orEmpty(),
        action = null,
        paymentDetailsPath = "",
        redirectUrl = null,
    )
}
