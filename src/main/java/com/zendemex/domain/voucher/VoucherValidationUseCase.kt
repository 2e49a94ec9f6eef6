/*
 * Validates a voucher code for a subscription. It loads the subscription and the customer
 * together, then sends the code to the voucher repository along with the country code, the
 * subscription's product SKU and both ids. The Completable completes when validation completes,
 * and it errors if either load or the validation call fails.
 */
package com.zendemex.domain.voucher

import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.domain.voucher.repository.VoucherRepository
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

class VoucherValidationUseCase(
    private val countryProvider: CountryProvider,
    private val customerRepository: CustomerRepository,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val voucherRepository: VoucherRepository
) : CompletableUseCase<VoucherValidationUseCase.Params> {

    override fun execute(params: Params): Completable {
        // firstOrError keeps only the first emission of each source, and an empty source fails the
        // zip with NoSuchElementException.
        return Single.zip(
            singleSubscriptionRepository
                .getSubscription(params.subscriptionId, false)
                .firstOrError(),
            customerRepository.getCustomer().firstOrError(),
            BiFunction<Subscription, Customer, Pair<Subscription, Customer>> { subscription, customer ->
                subscription to customer
            }
        ).flatMapCompletable { (subscription, customer) ->
            voucherRepository.validateVoucher(
                code = params.voucherCode,
                countryCode = countryProvider.getCountry().code,
                eligibleSubscriptions = listOf(subscription.product.sku),
                customerId = customer.id.toInt(),
                accountId = subscription.id.toInt()
            )
        }
    }

    data class Params(
        val subscriptionId: String,
        val voucherCode: String
    )
}
