/*
 * Takes the current customer, then asks the referral repository for the configuration by that
 * customer's uuid.
 */
package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.model.ReferralConfiguration
import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The signed-in customer's referral configuration, from memory when it was loaded before.
 */
class GetReferralConfigurationUseCase @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val referralRepository: ReferralRepository,
) : UseCase<Unit, ReferralConfiguration> {

    /**
     * firstOrError takes the first customer and fails if the stream completes empty, in which case
     * the repository is never called.
     */
    override fun get(params: Unit): Single<ReferralConfiguration> =
        customerRepository.getCustomer()
            .firstOrError()
            .flatMap { customer -> referralRepository.getReferralConfiguration(false, customer.uuid) }
}
