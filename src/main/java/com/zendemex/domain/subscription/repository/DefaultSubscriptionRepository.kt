/*
 * Wraps SubscriptionApi. Product options are mapped from raw responses into domain types. The
 * change calls pack their arguments into request bodies and return the API's Completable
 * unchanged.
 */
package com.zendemex.domain.subscription.repository

import com.zendemex.subscription.api.model.ProductFamily
import com.zendemex.subscription.api.model.ProductOptions
import com.zendemex.subscription.api.model.ProductSpecs
import com.zendemex.subscription.api.model.ProductType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Subscription changes and the boxes a subscription can take, from the backend (nothing is kept).
 */
class DefaultSubscriptionRepository(
    private val subscriptionApi: SubscriptionApi
) : SubscriptionRepository {

    /**
     * Each raw product becomes a ProductType. A missing family becomes ProductFamily.EMPTY, and a
     * present family gets an empty product list. Missing meals or size become 0. Extra-meals
     * availability is true only when the product's handle is in its option's
     * extraMealsProductHandles. For example, products "a" and "b" with extra handles ["b"] mark
     * only "b".
     */
    override fun getProductOptions(id: String, allProducts: Int?): Single<List<ProductOptions>> =
        subscriptionApi.getProductOptions(id, allProducts).map { list ->
            list.items.map { option ->
                ProductOptions(
                    handle = option.handle,
                    products = option.products.map { raw ->
                        ProductType(
                            handle = raw.handle,
                            family = raw.productFamily?.let { ProductFamily(it.handle, emptyList()) } ?: ProductFamily.EMPTY,
                            specs = ProductSpecs(raw.specs?.meals ?: 0, raw.specs?.size ?: 0),
                            isAvailableForExtraMeals = raw.handle in option.extraMealsProductHandles
                        )
                    }
                )
            }
        }

    /**
     * weekId is sent as the body's week field, next to the delivery option and source.
     */
    override fun applyOneOffChanges(subscriptionId: String, weekId: String, deliveryOption: String, source: String): Completable =
        subscriptionApi.applyOneOffChanges(subscriptionId, SubscriptionApi.OneOffChangeRaw(weekId, deliveryOption, source))

    override fun changePlanDeliveryDetails(planId: String, deliveryOption: String): Completable =
        subscriptionApi.changePlanDeliveryDetails(planId, SubscriptionApi.PlanDeliveryRaw(deliveryOption))

    /**
     * Completes at once without calling the API.
     */
    override fun clear(): Completable = Completable.complete()
}
