package com.zendemex.core.loyaltychallenge.domain

import com.zendemex.core.loyaltychallenge.domain.model.EnrollmentAvailability
import io.reactivex.rxjava3.core.Observable

/**
 * The customer's loyalty challenge enrollment of a subscription, cached or fetched again.
 */
interface LoyaltyChallengeRepository {

    /** The enrollment of [subscriptionId]; [forceFetched] skips the cached one. */
    fun getEnrollmentAvailability(subscriptionId: String, forceFetched: Boolean): Observable<EnrollmentAvailability>
}
