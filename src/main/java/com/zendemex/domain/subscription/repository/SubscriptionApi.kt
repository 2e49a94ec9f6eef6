/*
 * Declares the Retrofit endpoints under the signed-in customer's subscriptions and plans, and the
 * serializable bodies they send and receive. Reads return Single and writes return Completable, so
 * a change reports only success or failure.
 */
package com.zendemex.domain.subscription.repository

import com.zendemex.data.subscription.datasource.model.ProductTypeRaw
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SubscriptionApi {

    /** The product families a subscription can take, with their boxes. */
    @GET("api/customers/me/subscriptions/{id}/product-options")
    fun getProductOptions(
        @Path("id") subscriptionId: String,
        @Query("all-products") allProducts: Int?
    ): Single<ProductOptionsListRaw>

    /**
     * Posts a change for one week, named in the body, to the subscription's delivery option.
     */
    @POST("api/customers/me/subscriptions/{id}/one-off-changes")
    fun applyOneOffChanges(@Path("id") subscriptionId: String, @Body body: OneOffChangeRaw): Completable

    /**
     * Patches the plan, not the subscription, with the new delivery option.
     */
    @PATCH("api/customers/me/plans/{id}")
    fun changePlanDeliveryDetails(@Path("id") planId: String, @Body body: PlanDeliveryRaw): Completable

    /**
     * An absent list decodes as empty, so a response without items yields no options.
     */
    @Serializable
    data class ProductOptionsListRaw(val items: List<ProductOptionsRaw> = emptyList())

    /**
     * Only handle is required. Missing products or extra-meals handles decode as empty lists.
     */
    @Serializable
    data class ProductOptionsRaw(
        val handle: String,
        val products: List<ProductTypeRaw> = emptyList(),
        val extraMealsProductHandles: List<String> = emptyList()
    )

    /**
     * All three fields are required and none has a default.
     */
    @Serializable
    data class OneOffChangeRaw(val week: String, val deliveryOption: String, val source: String)

    @Serializable
    data class PlanDeliveryRaw(val deliveryOption: String)
}
