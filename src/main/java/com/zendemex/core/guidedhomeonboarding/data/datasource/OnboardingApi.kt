/*
 * Retrofit service that fetches the guided home onboarding flag for a subscription and first
 * delivery week, sent as query parameters, and emits the parsed result once.
 */
package com.zendemex.core.guidedhomeonboarding.data.datasource

import com.zendemex.core.guidedhomeonboarding.data.model.OnboardingConfigFlagsRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface OnboardingApi {
    @GET("onboarding/config")
    fun getOnboardingConfig(
        @Query("subscription_id") subscriptionId: String,
        @Query("first_delivery_week") firstDeliveryWeek: String
    ): Single<OnboardingConfigFlagsRaw>
}
