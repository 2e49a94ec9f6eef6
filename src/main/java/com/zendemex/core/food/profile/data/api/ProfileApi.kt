package com.zendemex.core.food.profile.data.api

import com.zendemex.core.food.profile.data.model.ProfileRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

internal interface ProfileApi {
    /** The customer's food profile with the unified preferences of each plan. */
    @GET("api/customers/me/food-profile")
    fun getProfile(): Single<ProfileRaw>
}
