package com.zendemex.food.domain.providers.api

import com.zendemex.subscription.api.model.ProductType
import io.reactivex.rxjava3.core.Single

/**
 * The box (product type) of the current subscription.
 */
interface SubscriptionProductTypeProvider {
    fun getProductType(): Single<ProductType>
}
