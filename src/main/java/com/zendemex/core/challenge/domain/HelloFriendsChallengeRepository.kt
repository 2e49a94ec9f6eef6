package com.zendemex.core.challenge.domain

import com.zendemex.core.challenge.domain.model.HelloFriendsChallengeDetails
import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The customer's referral challenge, and the invites the app counted towards it since the backend
 * last did (kept on the device until logout).
 */
interface HelloFriendsChallengeRepository : LogoutBehaviour.Async {

    fun getChallengeInfoByCustomer(customerId: String): Single<HelloFriendsChallengeDetails>

    fun getCompletedActions(challengeId: String): Single<Int>

    fun updateCompletedActions(challengeId: String, completedActions: Int): Completable
}
