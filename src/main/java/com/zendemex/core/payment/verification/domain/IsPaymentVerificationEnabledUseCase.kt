package com.zendemex.core.payment.verification.domain

import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.domain.payment.repository.PaymentRepository
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the customer must verify (replace) the payment method before the given workflow goes
 * on: true when the stored payment token is no longer usable. A failed check asks for nothing.
 */
class IsPaymentVerificationEnabledUseCase @Inject constructor(
    private val paymentRepository: PaymentRepository,
) {
    data class Params(val workflow: ChangePaymentMethodWorkflow)

    fun get(params: Params): Single<Boolean> =
        paymentRepository.verifyPaymentToken()
            .map { !it.isValid }
            .onErrorReturnItem(false)
}
