/*
 * Retrofit GET endpoints for the free-box and Hello Share invite histories. Each reply is decoded
 * into its raw wrapper and emitted once as a Single.
 */
package com.zendemex.features.hellofriends.data.datasource

import com.zendemex.features.hellofriends.data.model.FreebieHistoryRaw
import com.zendemex.features.hellofriends.data.model.HelloShareHistoryRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface InviteHistoryApi {

    @GET("referrals/freebies/history")
    fun fetchFreebieHistory(): Single<FreebieHistoryRaw>

    @GET("referrals/helloshare/history")
    fun fetchHelloShareHistory(): Single<HelloShareHistoryRaw>
}
