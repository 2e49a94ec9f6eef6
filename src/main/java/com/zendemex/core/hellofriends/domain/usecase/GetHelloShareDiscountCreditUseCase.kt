/*
 * Builds the customer's share-and-reward credit by chaining three fetches: the current customer,
 * then the referral configuration for that customer's UUID, and then the link configurations for
 * their first name and UUID. The link configuration's share credit value and the configuration's
 * reward value each become a ReferralAmount tagged with the same country.
 */
package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.model.HelloShareDiscountCredit
import com.zendemex.core.hellofriends.domain.model.ReferralAmount
import com.zendemex.core.hellofriends.domain.model.ReferralConfiguration
import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetHelloShareDiscountCreditUseCase @Inject constructor(
    private val referralRepository: ReferralRepository,
    private val customerRepository: CustomerRepository,
    private val countryProvider: CountryProvider
) : UseCase<Boolean, HelloShareDiscountCredit> {

    /**
     * firstOrError takes only the first customer emitted and fails if the stream completes empty.
     * Errors from any of the three fetches reach the subscriber unhandled, unlike in the
     * discount-scheme translation use case.
     */
    override fun get(forceFetch: Boolean): Single<HelloShareDiscountCredit> =
        customerRepository.getCustomer().firstOrError()
            .flatMap { customer ->
                referralRepository.getReferralConfiguration(forceFetch, customer.uuid)
                    .flatMap { referralConfiguration ->
                        getHelloShareDiscountCredit(customer, referralConfiguration)
                    }
            }

    private fun getHelloShareDiscountCredit(
        customer: Customer,
        referralConfiguration: ReferralConfiguration
    ): Single<HelloShareDiscountCredit> {
        // The country is read after the referral configuration arrives, and both amounts share it.
        val country = countryProvider.getCountry()

        return referralRepository.getReferralLinkConfigurations(
            customer.firstName,
            customer.uuid
        )
            .map { referralLinkConfiguration ->
                HelloShareDiscountCredit(
                    ReferralAmount(
                        referralLinkConfiguration.shareCreditConfigurationValue,
                        country
                    ),
                    ReferralAmount(
                        referralConfiguration.rewardValue,
                        country
                    )
                )
            }
    }
}
