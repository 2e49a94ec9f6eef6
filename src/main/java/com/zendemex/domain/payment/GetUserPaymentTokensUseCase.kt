/*
 * Lists the user's saved payment methods and marks which one the given subscription uses and which
 * cards have expired. The subscription's payment token id and the country's payment list are
 * fetched together with zipWith. Each Payment then becomes a UserPaymentToken. If either source
 * fails, the whole Single fails.
 */
package com.zendemex.domain.payment

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.Payment
import com.zendemex.domain.payment.repository.model.PaymentDetails
import com.zendemex.domain.payment.repository.model.UserPaymentToken
import com.zendemex.rx.extensions.pair
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

class GetUserPaymentTokensUseCase(
    private val countryProvider: CountryProvider,
    private val dateTimeUtils: DateTimeUtils,
    private val paymentRepository: PaymentRepository,
    private val singleSubscriptionRepository: SingleSubscriptionRepository
) : UseCase<GetUserPaymentTokensUseCase.Params, List<UserPaymentToken>> {

    /**
     * isDefault compares the Int payment.id with the subscription's string id through toInt(), so
     * a non-numeric id throws NumberFormatException and fails the Single.
     */
    override fun get(params: Params): Single<List<UserPaymentToken>> =
        getPaymentId(params.subscriptionId, params.forceFetchSubscription)
            .zipWith(
                getPaymentMethods(),
                pair(),
            ).flatMap { (paymentId, payments) ->
                val mappedPayments = payments
                    .map { payment ->
                        UserPaymentToken(
                            paymentToken = payment,
                            isDefault = payment.id == paymentId.toInt(),
                            isExpired = isCardExpired(payment.details)
                        )
                    }
                // The mapping itself is synchronous, so the list is wrapped back into a Single for
                // flatMap.
                Single.just(mappedPayments)
            }

    private fun isCardExpired(details: PaymentDetails): Boolean {
        // A month or year of -1 is treated as not expired.
        if (details.expiryMonth == -1 || details.expiryYear == -1) {
            return false
        }
        // Both dates are pinned to day 1 so that only month and year count. For example, expiry
        // 3/2024 checked in April 2024 gives 1 March before 1 April, so the card is expired.
        // Checked in March 2024 the two dates are equal, so the card is still valid.
        val startOfThisMonth = dateTimeUtils.getCurrentZonedDateTime().withDayOfMonth(1)
        return dateTimeUtils.getCurrentZonedDateTime()
            .withDayOfMonth(1)
            .withMonth(details.expiryMonth)
            .withYear(details.expiryYear)
            .isBefore(startOfThisMonth)
    }

    /**
     * Only the first emission of the subscription stream is used. An empty stream errors with
     * NoSuchElementException, and a subscription without a payment token errors with
     * IllegalStateException.
     */
    private fun getPaymentId(
        subscriptionId: String,
        forceFetchSubscription: Boolean
    ): Single<String> =
        singleSubscriptionRepository.getSubscription(subscriptionId, forceFetchSubscription)
            .firstOrError()
            .map { subscription ->
                subscription.paymentToken?.id
                    ?: throw IllegalStateException("Missing payment id for subscription $subscriptionId")
            }

    /**
     * The country is loaded first, because payments are fetched by its lowercased code.
     */
    private fun getPaymentMethods(): Single<List<Payment>> =
        countryProvider.loadCountry()
            .flatMap { paymentRepository.fetchPayments(it.code.lowercase(), true) }

    companion object

    data class Params(
        val subscriptionId: String,
        val forceFetchSubscription: Boolean = true
    )
}
