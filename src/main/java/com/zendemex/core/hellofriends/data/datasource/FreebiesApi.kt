package com.zendemex.core.hellofriends.data.datasource

import com.zendemex.core.hellofriends.data.datasource.model.FreebiesRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/**
 * The free boxes the signed-in customer can still send to friends.
 */
interface FreebiesApi {
    @GET("referrals/freebies")
    fun fetchFreebies(): Single<FreebiesRaw>
}
