/*
 * Declares the Retrofit endpoint for a customer's token, whose JSON body is parsed into
 * CustomerTokenRaw.
 */
package com.zendemex.data.users

import kotlinx.serialization.Serializable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The users service: the web token of a customer.
 */
interface UsersApi {
    /**
     * The customer id fills the path segment, and the country code is sent as the "country" query
     * parameter.
     */
    @GET("api/customers/{customerId}/token")
    fun getCustomerToken(@Path("customerId") customerId: String, @Query("country") countryCode: String): Single<CustomerTokenRaw>

    @Serializable
    data class CustomerTokenRaw(val token: String)
}
