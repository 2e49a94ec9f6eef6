/*
 * Turns a customer and subscription pair into a top-up call. As an RxJava Function, it maps the
 * pair to the source returned by the payment repository's applyTopUpOption, building the request
 * from the fixed params and from helpers on the use case.
 */
package com.zendemex.features.topupwallet.domain.usecase

import com.zendemex.customer.api.model.Customer
import com.zendemex.domain.payment.repository.model.TopUpRequest
import com.zendemex.domain.payment.repository.model.TopUpResponse
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class ApplyTopUpOptionRequestFunction<T, R>(
    private val params: ApplyTopUpOptionUseCase.Params,
    private val useCase: ApplyTopUpOptionUseCase
) : Function<Pair<Customer, Subscription>, SingleSource<out TopUpResponse>> {
    override fun apply(pair: Pair<Customer, Subscription>): SingleSource<out TopUpResponse> {
        val customer = pair.first
        val subscription = pair.second
        // The customer UUID addresses the call. The request carries the subscription's own
        // customer id and its billing and shipping addresses, plus the country provider's region
        // and lowercased language, and payment details for the selected payment model.
        return useCase.paymentRepository.applyTopUpOption(
            customerUUID = customer.uuid,
            topUpRequest = TopUpRequest(
                optionId = params.optionId,
                legacyCustomerId = subscription.customer.id,
                regionCode = useCase.countryProvider.country.codeFromLocale,
                languageCode = useCase.countryProvider.country.language.lowercase(),
                timeZoneOffset = useCase.getTimeZoneOffset(),
                billingAddress = subscription.billingAddress,
                shippingAddress = subscription.shippingAddress,
                paymentDetails = useCase.getPaymentDetails(
                    type = params.selectedPaymentModel
                )
            )
        )
    }
}
