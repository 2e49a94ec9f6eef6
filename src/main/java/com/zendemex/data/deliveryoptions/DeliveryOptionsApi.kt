package com.zendemex.data.deliveryoptions

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface DeliveryOptionsApi {

    /** The days and slots a box ([product]) can be delivered on to [postcode] over the next [weeks] weeks. */
    @GET("api/delivery-options")
    fun getDeliveryOptions(
        @Query("product") product: String,
        @Query("postcode") postcode: String,
        @Query("weeks") weeks: Int,
        @Query("type") type: String,
    ): Single<DeliveryOptionsRaw>
}
