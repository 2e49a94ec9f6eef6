package com.zendemex.domain.payment

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.PaymentStatus
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Where the last payment-method change of a subscription stands, asked of the payments service in
 * the app's country.
 */
class GetPaymentStatusUseCase(
    private val countryProvider: CountryProvider,
    private val paymentRepository: PaymentRepository,
) : UseCase<GetPaymentStatusUseCase.Params, PaymentStatus> {

    override fun get(params: Params): Single<PaymentStatus> =
        countryProvider.loadCountry()
            .flatMap { paymentRepository.getPaymentStatus(it.code.lowercase(), params.subscriptionId) }

    data class Params(val subscriptionId: String)
}
