/*
 * Chains two steps into one Single. It takes the first value of the customer stream, then makes
 * the repository call built from that customer, the params email and the country provider's
 * current country. Errors from either step are logged and passed on.
 */
package com.zendemex.sharingpanel.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.sharingpanel.domain.ReferralInviteRepository
import com.zendemex.sharingpanel.domain.model.HelloShareReferralInviteEmail
import com.zendemex.sharingpanel.domain.model.ReferralInviteEmail
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import timber.log.Timber

/**
 * Sends the signed-in customer's Hello Share discount to a friend's email; gives the invite's id.
 */
class SendHelloShareInviteUseCase @Inject constructor(
    private val referralInviteRepository: ReferralInviteRepository,
    private val customerRepository: CustomerRepository,
    private val countryProvider: CountryProvider,
) : UseCase<ReferralInviteEmail, String> {

    /**
     * firstOrError ignores later customer updates and fails with NoSuchElementException if the
     * stream completes empty; countryProvider.country is read only once the customer arrives,
     * inside flatMap.
     */
    override fun get(params: ReferralInviteEmail): Single<String> =
        customerRepository.getCustomer()
            .firstOrError()
            .flatMap { customer ->
                referralInviteRepository.helloShareInvite(
                    HelloShareReferralInviteEmail(
                        email = params.email,
                        country = countryProvider.country,
                        customer = customer,
                    )
                )
            }
            .doOnError { Timber.e(it) }
}
