/*
 * Retrofit API for beta-program status on v1/profile/me: GET emits one BetaProgramRaw, and PUT
 * sends a BetaProgramRaw body and only signals completion.
 */
package com.zendemex.core.betaprogram.data

import com.zendemex.core.betaprogram.data.model.BetaProgramRaw
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

internal interface BetaProgramApi {

    @GET("v1/profile/me")
    fun getBetaExperienceStatus(): Single<BetaProgramRaw>

    @PUT("v1/profile/me")
    fun updateBetaExperienceStatus(@Body betaProgram: BetaProgramRaw): Completable
}
