/*
 * Retrofit endpoints for the signed-in customer's profile: read it, patch it, or register a new
 * customer; every call answers with the backend's customer record as a single result.
 */
package com.zendemex.data.customer.datasource

import com.zendemex.data.customer.model.CustomerPatchRequestDto
import com.zendemex.data.customer.model.CustomerPostRequestDto
import com.zendemex.data.customer.model.CustomerRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

interface CustomerApi {

    @GET("api/customers/me")
    fun fetchCustomer(): Single<CustomerRaw>

    @PATCH("api/customers/me")
    fun patchCustomer(@Body request: CustomerPatchRequestDto): Single<CustomerRaw>

    @POST("api/customers")
    fun register(@Body request: CustomerPostRequestDto): Single<CustomerRaw>
}
