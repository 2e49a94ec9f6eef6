package com.zendemex.core.loyaltychallenge.domain

import com.zendemex.core.loyaltychallenge.domain.model.ActivateRewardRequest
import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The customer's loyalty challenge enrollment of a subscription, cached or fetched again.
 */
interface LoyaltyChallengeRepository {

    /** The enrollment of [subscriptionId]; [forceFetched] skips the cached one. */
    fun getEnrollmentAvailability(subscriptionId: String, forceFetched: Boolean): Observable<EnrollmentAvailability>

    /** Activates a reward; the cached enrollment then holds it as activated. */
    fun activateReward(request: ActivateRewardRequest): Completable

    fun clear(): Completable
}
