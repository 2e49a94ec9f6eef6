/*
 * Retrofit endpoints for the referral credit summary and the plans configuration, each decoded
 * into its raw model and emitted once as a Single.
 */
package com.zendemex.features.hellofriends.data.datasource

import com.zendemex.features.hellofriends.data.model.CreditAchievementRaw
import com.zendemex.features.hellofriends.data.model.PlansConfigRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CreditAchievementApi {

    /**
     * The customer UUID fills the path segment, and Retrofit URL-encodes it.
     */
    @GET("referrals/credit-achievement/{customerUUID}")
    fun fetchCreditAchievement(@Path("customerUUID") customerUUID: String): Single<CreditAchievementRaw>

    /**
     * The locale is sent as a query parameter.
     */
    @GET("plans/config")
    fun fetchPlansConfig(@Query("locale") locale: String): Single<PlansConfigRaw>
}
