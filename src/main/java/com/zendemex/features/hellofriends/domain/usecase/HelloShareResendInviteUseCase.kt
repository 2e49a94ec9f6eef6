/*
 * Resends a HelloShare invite for the current customer. The first emitted customer, the given
 * email and the current country form the invite email, which is passed with the id to the resend
 * repository. The repository's result is dropped, so callers only see completion or failure.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.hellofriends.domain.ResendInviteRepository
import com.zendemex.features.hellofriends.domain.model.HelloShareResendInviteEmail
import io.reactivex.rxjava3.core.Completable
import timber.log.Timber
import javax.inject.Inject

class HelloShareResendInviteUseCase @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val resendInviteHistoryRepository: ResendInviteRepository,
    private val countryProvider: CountryProvider,
) {

    /**
     * Errors from either step are logged at info level and still reach the subscriber. The country
     * is read only after a customer arrives.
     */
    operator fun invoke(params: Params): Completable = customerRepository
        .getCustomer()
        .firstOrError()
        .flatMap { customer ->
            resendInviteHistoryRepository.resendHelloShareInvite(
                id = params.id,
                email = HelloShareResendInviteEmail(
                    email = params.email,
                    country = countryProvider.country,
                    customer = customer
                )
            )
        }
        .doOnError(Timber::i)
        .ignoreElement()

    data class Params(
        val id: String,
        val email: String
    )
}
