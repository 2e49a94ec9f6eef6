/*
 * Reads the current subscription through GetCurrentSubscriptionUseCase and emits only its product
 * type. Any error from that use case passes through the Single's map unchanged.
 */
package com.zendemex.food.domain.providers

import com.zendemex.food.domain.providers.api.SubscriptionProductTypeProvider
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Single

class DefaultSubscriptionProductTypeProvider(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase
) : SubscriptionProductTypeProvider {
    override fun getProductType(): Single<ProductType> =
        getCurrentSubscriptionUseCase.get(Unit).map { it.productType }
}
