/*
 * Declares the Retrofit endpoints of the reactivation backend: reading the subscription and the
 * home configuration, checking a voucher, and posting a reactivation. Paths are resolved against
 * the base URL of the Retrofit that creates this interface.
 */
package com.zendemex.core.reactivation.data

import com.zendemex.core.reactivation.data.model.ReactivateRequestRaw
import com.zendemex.core.reactivation.data.model.ReactivationHomeRaw
import com.zendemex.core.reactivation.data.model.VoucherValidationRaw
import com.zendemex.domain.reactivation.models.SubscriptionBFF
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The reactivation backend (BFF) of the signed-in customer.
 */
interface ReactivationApi {

    /**
     * The customer id and the comma-joined modules are sent as query parameters.
     */
    @GET("api/reactivation/subscription")
    fun getReactivationSubscription(
        @Query("customerId") publicCustomerId: String,
        @Query("modules") modules: String,
    ): Single<SubscriptionBFF>

    @GET("api/reactivation/home")
    fun getHomeConfiguration(): Single<ReactivationHomeRaw>

    /**
     * Both the subscription id and the voucher code are path segments, which Retrofit URL-encodes.
     */
    @GET("api/reactivation/subscriptions/{subscriptionId}/vouchers/{code}")
    fun validateVoucher(
        @Path("subscriptionId") subscriptionId: String,
        @Path("code") voucherCode: String,
    ): Single<VoucherValidationRaw>

    /**
     * Completes without a value on success, and the voucher travels in the serialised body.
     */
    @POST("api/reactivation/subscriptions/{subscriptionId}/reactivate")
    fun reactivate(
        @Path("subscriptionId") subscriptionId: String,
        @Body body: ReactivateRequestRaw,
    ): Completable
}
