/*
 * Loads the current customer's referral challenge. It takes the first customer the repository
 * emits, fetches that customer's challenge details, and turns them into a HelloFriendsChallenge.
 * Any error along the chain ends as NoData rather than an error, including an empty customer
 * stream, which firstOrError turns into an error.
 */
package com.zendemex.features.challengeservice.domain.usecase

import com.zendemex.core.challenge.domain.HelloFriendsChallengeRepository
import com.zendemex.core.challenge.domain.model.HelloFriendsChallengeDetails
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.challengeservice.domain.model.HelloFriendsChallenge
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime

/**
 * The customer's challenge while it runs, or once completed; an ended, unfinished challenge or any
 * failure gives NoData.
 */
class GetHelloFriendsChallengeUseCase @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val challengeRepository: HelloFriendsChallengeRepository,
) : UseCase<Unit, HelloFriendsChallenge> {

    override fun get(params: Unit): Single<HelloFriendsChallenge> =
        customerRepository.getCustomer()
            .firstOrError()
            .flatMap { customer -> challengeRepository.getChallengeInfoByCustomer(customer.id) }
            .map { details ->
                when {
                    details !is HelloFriendsChallengeDetails.ChallengeDetailsInfo -> HelloFriendsChallenge.NoData
                    // An unfinished challenge whose end date has passed is dropped, while a
                    // completed one stays even after its end.
                    details.completionDate == null && details.endDate.isBefore(ZonedDateTime.now()) ->
                        HelloFriendsChallenge.NoData
                    else -> HelloFriendsChallenge.Data(details)
                }
            }
            .onErrorReturnItem(HelloFriendsChallenge.NoData)
}
