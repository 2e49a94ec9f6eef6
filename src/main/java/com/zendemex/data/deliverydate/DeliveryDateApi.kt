package com.zendemex.data.deliverydate

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface DeliveryDateApi {

    @GET("api/customers/me/subscriptions/{subscriptionId}/deliveries/{week}")
    fun getDeliveryDate(
        @Path("subscriptionId") subscriptionId: String,
        @Path("week") week: String
    ): Single<DeliveryDateRaw>

    /** The deliveries dated from [from] (included) to [to] (excluded), ISO local dates. */
    @GET("api/customers/me/subscriptions/{subscriptionId}/deliveries")
    fun getDeliveryDates(
        @Path("subscriptionId") subscriptionId: String,
        @Query("from") from: String,
        @Query("to") to: String,
    ): Single<DeliveryDatesRaw>

    /** Moves the week's delivery to another box (product type handle). */
    @PATCH("api/customers/me/subscriptions/{subscriptionId}/deliveries/{week}")
    fun updateProduct(
        @Path("subscriptionId") subscriptionId: String,
        @Path("week") week: String,
        @Body body: ProductChangeRaw
    ): Completable

    /** Skips (PAUSED), unskips (RUNNING) or donates (DONATED) the week's delivery. */
    @PATCH("api/customers/me/subscriptions/{subscriptionId}/deliveries/{week}/status")
    fun updateStatus(
        @Path("subscriptionId") subscriptionId: String,
        @Path("week") week: String,
        @Body body: DeliveryStatusChangeRaw
    ): Single<DeliveryDateRaw>

    /** Moves the week's delivery to another slot (delivery option handle). */
    @PATCH("api/customers/me/subscriptions/{subscriptionId}/deliveries/{week}/delivery-option")
    fun updateDeliveryOption(
        @Path("subscriptionId") subscriptionId: String,
        @Path("week") week: String,
        @Body body: DeliveryOptionChangeRaw
    ): Single<DeliveryDateRaw>
}
