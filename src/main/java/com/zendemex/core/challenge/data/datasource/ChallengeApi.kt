package com.zendemex.core.challenge.data.datasource

import com.zendemex.core.challenge.data.model.ChallengeDetailsRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The referral challenges of a customer; 204 when there is none.
 */
internal interface ChallengeApi {
    @GET("referrals/challenges/customers/{customerId}")
    fun fetchChallengesByCustomer(@Path("customerId") customerId: Int): Single<Response<ChallengeDetailsRaw?>>
}
