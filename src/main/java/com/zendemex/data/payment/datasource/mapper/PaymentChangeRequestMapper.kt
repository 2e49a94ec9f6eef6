/*
 * Builds the raw payment change request from the domain one. Payment data is added in raw form
 * when present, and a user agent is obtained at mapping time.
 */
package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.PaymentChangeRequestRaw
import com.zendemex.domain.payment.repository.model.PaymentChangeRequest
import com.zendemex.usecase.Mapper

class PaymentChangeRequestMapper : Mapper<PaymentChangeRequest, PaymentChangeRequestRaw> {
    /**
     * An empty return URL is sent as null rather than as an empty string.
     */
    override fun apply(input: PaymentChangeRequest): PaymentChangeRequestRaw = PaymentChangeRequestRaw(
        subscriptionId = input.subscriptionId,
        workflow = input.workflow,
        paymentTokenId = input.paymentTokenId,
        paymentData = input.paymentData?.let(PaymentRequestCreator::createPaymentDataRaw),
        returnUrl = input.returnUrl.ifEmpty { null },
        userAgent = PaymentRequestCreator.getUserAgent(),
    )
}
