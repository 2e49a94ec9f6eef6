/*
 * Retrofit endpoint that POSTs the reactivation request body to the subscription's price path and
 * returns the backend's raw price.
 */
package com.zendemex.reactivationprice.data

import com.zendemex.reactivationprice.data.model.ReactivationPriceRaw
import com.zendemex.reactivationprice.data.model.ReactivationPriceRequestBody
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ReactivationPriceApi {

    /**
     * subscriptionId fills the {subscriptionId} segment of the relative URL.
     */
    @POST("api/reactivation/subscriptions/{subscriptionId}/price")
    fun getReactivationPrice(
        @Path("subscriptionId") subscriptionId: String,
        @Body body: ReactivationPriceRequestBody,
    ): Single<ReactivationPriceRaw>
}
