/*
 * Retrofit endpoints for the onboarding flags: one GET returns them all and one PUT sends a single
 * flag.
 */
package com.zendemex.core.loyaltyonboardingflags.data.api

import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlagRaw
import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlagsRaw
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * The customer's loyalty onboarding flags on the backend.
 */
interface LoyaltyOnboardingFlagsApi {

    /**
     * Decoded into OnboardingFlagsRaw, whose items default to an empty list when the field is
     * absent.
     */
    @GET("api/loyalty/onboarding-flags")
    fun fetchFlags(): Single<OnboardingFlagsRaw>

    /**
     * Sends one key and value per call. As a Completable it reports only success or failure.
     */
    @PUT("api/loyalty/onboarding-flags")
    fun updateFlag(@Body flag: OnboardingFlagRaw): Completable
}
