/*
 * Declares the Retrofit endpoint that fetches the referrals overview as one RxJava Single per
 * call.
 */
package com.zendemex.features.hellofriends.data.datasource

import com.zendemex.features.hellofriends.data.model.ReferralsOverviewRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface ReferralsApi {

    @GET("/referrals/overview")
    fun fetchReferralsOverview(): Single<ReferralsOverviewRaw>
}
