/*
 * Builds the request body that asks the payments service to verify a new payment method for a
 * subscription.
 */
package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.PaymentVerificationRequestRaw
import com.zendemex.domain.payment.repository.model.PaymentVerificationRequest
import com.zendemex.usecase.Mapper

class PaymentVerificationRequestMapper : Mapper<PaymentVerificationRequest, PaymentVerificationRequestRaw> {
    /**
     * The ids, workflow and return URL pass through unchanged, PaymentRequestCreator supplies the
     * payment data and the user agent, and channel keeps its default.
     */
    override fun apply(input: PaymentVerificationRequest): PaymentVerificationRequestRaw = PaymentVerificationRequestRaw(
        subscriptionId = input.subscriptionId,
        workflow = input.workflow,
        paymentData = PaymentRequestCreator.createPaymentDataRaw(input.paymentData),
        returnUrl = input.returnUrl,
        userAgent = PaymentRequestCreator.getUserAgent(),
    )
}
