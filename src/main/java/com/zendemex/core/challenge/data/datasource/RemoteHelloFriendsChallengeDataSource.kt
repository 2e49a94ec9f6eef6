package com.zendemex.core.challenge.data.datasource

import com.zendemex.core.challenge.data.model.ChallengeDetailsRaw
import io.reactivex.rxjava3.core.Single

class RemoteHelloFriendsChallengeDataSource internal constructor(private val api: ChallengeApi) {

    /**
     * No content or an empty body both give an empty list of challenges.
     */
    internal fun getChallengesByCustomer(customerId: Int): Single<ChallengeDetailsRaw> =
        api.fetchChallengesByCustomer(customerId).map(ChallengesByCustomerResponseMapper)
}
