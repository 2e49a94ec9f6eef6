package com.zendemex.data.deliverydate

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface DeliveryDateApi {

    @GET("api/customers/me/subscriptions/{subscriptionId}/deliveries/{week}")
    fun getDeliveryDate(
        @Path("subscriptionId") subscriptionId: String,
        @Path("week") week: String
    ): Single<DeliveryDateRaw>

    /** Moves the week's delivery to another box (product type handle). */
    @PATCH("api/customers/me/subscriptions/{subscriptionId}/deliveries/{week}")
    fun updateProduct(
        @Path("subscriptionId") subscriptionId: String,
        @Path("week") week: String,
        @Body body: ProductChangeRaw
    ): Completable
}
