package com.zendemex.features.topupwallet.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.Payment
import com.zendemex.domain.payment.repository.model.TopUpResponse
import com.zendemex.features.topupwallet.ui.model.SelectedPaymentModel
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import java.util.TimeZone

/**
 * Buys a top-up offer for the signed-in customer with the chosen stored payment method, billed to
 * the current subscription's addresses (see [ApplyTopUpOptionRequestFunction]).
 */
class ApplyTopUpOptionUseCase(
    internal val paymentRepository: PaymentRepository,
    internal val countryProvider: CountryProvider,
    private val customerRepository: CustomerRepository,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
) : UseCase<ApplyTopUpOptionUseCase.Params, TopUpResponse> {

    override fun get(params: Params): Single<TopUpResponse> =
        Single.zip(
            customerRepository.getCustomer().firstOrError(),
            getCurrentSubscriptionUseCase.get(Unit),
        ) { customer, subscription -> customer to subscription }
            .flatMap(ApplyTopUpOptionRequestFunction<Unit, Unit>(params, this))

    /** The device's offset from UTC in minutes, as a browser reports it to 3DS checks. */
    internal fun getTimeZoneOffset(): Int = -TimeZone.getDefault().getOffset(System.currentTimeMillis()) / MILLIS_PER_MINUTE

    internal fun getPaymentDetails(type: SelectedPaymentModel): Payment = type.payment

    data class Params(
        val optionId: String,
        val selectedPaymentModel: SelectedPaymentModel,
    )

    private companion object {
        const val MILLIS_PER_MINUTE = 60_000
    }
}
