package com.zendemex.features.loyaltychallenge.data.api

import com.zendemex.features.loyaltychallenge.data.model.ActivateRewardRequestRaw
import com.zendemex.features.loyaltychallenge.data.model.ClaimedRewardStateRaw
import com.zendemex.features.loyaltychallenge.data.model.EnrollmentsRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The customer's loyalty challenge enrollments and their rewards.
 */
interface LoyaltyChallengeApi {

    /** The enrollments of a subscription (none when it takes part in no challenge). */
    @GET("api/loyalty-challenge/enrollments")
    fun fetchEnrollments(@Query("subscriptionId") subscriptionId: String): Single<EnrollmentsRaw>

    /** 409 when the reward's voucher clashes with one the customer already holds. */
    @POST("api/loyalty-challenge/rewards/activate")
    fun activateReward(@Body request: ActivateRewardRequestRaw): Single<ClaimedRewardStateRaw>
}
