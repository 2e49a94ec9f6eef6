/*
 * Declares the Retrofit calls for a user's sticky variations. The relative paths resolve against
 * the Retrofit instance's base URL.
 */
package com.zendemex.experimentation.v2.datasource

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The backend's store of experiment groups per user.
 */
interface StickyVariationsApi {
    @GET("api/experimentation/users/{userId}/sticky-variations")
    fun getStickyVariations(@Path("userId") userId: String): Single<Map<String, String>>

    /**
     * Writes one experiment's variation at a time, addressed by the user id and experiment key in
     * the path.
     */
    @PUT("api/experimentation/users/{userId}/sticky-variations/{experimentKey}")
    fun saveStickyVariation(
        @Path("userId") userId: String,
        @Path("experimentKey") experimentKey: String,
        @Body variation: Map<String, String>,
    ): Completable
}
