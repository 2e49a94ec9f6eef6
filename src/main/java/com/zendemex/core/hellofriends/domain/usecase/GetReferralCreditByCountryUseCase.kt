/*
 * Reads the referral reward value for the first emitted customer and pairs it with the current
 * country as a ReferralCredit.
 */
package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetReferralCreditByCountryUseCase @Inject constructor(
    private val referralRepository: ReferralRepository,
    private val customerRepository: CustomerRepository,
    private val countryProvider: CountryProvider
) : UseCase<Boolean, ReferralCredit> {

    /**
     * forceFetch goes straight to the repository. Errors are not caught here and reach the
     * subscriber, including a customer stream that completes without emitting.
     */
    override fun get(forceFetch: Boolean): Single<ReferralCredit> =
        customerRepository.getCustomer()
            .firstOrError()
            .flatMap { customer ->
                referralRepository
                    .getReferralConfiguration(forceFetch, customer.uuid)
                    .map { config ->
                        ReferralCredit(
                            config.rewardValue,
                            countryProvider.country
                        )
                    }
            }
}
