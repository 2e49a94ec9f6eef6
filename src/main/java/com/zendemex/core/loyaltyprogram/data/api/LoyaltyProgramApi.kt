package com.zendemex.core.loyaltyprogram.data.api

import com.zendemex.core.loyaltyprogram.data.model.EnrollRequestRaw
import com.zendemex.core.loyaltyprogram.data.model.EnrollmentRaw
import com.zendemex.core.loyaltyprogram.data.model.ProgramResponseRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The loyalty program of the customer's country and the customer's enrollment in it.
 */
interface LoyaltyProgramApi {

    @GET("api/loyalty/programs/current")
    fun fetchProgram(): Single<ProgramResponseRaw>

    /** The customer's enrollment; 404 when the customer has not opted in. */
    @GET("api/loyalty/enrollments/me")
    fun fetchEnrollment(): Single<EnrollmentRaw>

    @POST("api/loyalty/enrollments")
    fun enroll(@Body request: EnrollRequestRaw): Single<EnrollmentRaw>
}
